/*
 * Lists the private videos in a three-column grid and manages them. Adding checks the storage
 * permissions, opens VideoPickActivity and reloads the list when the picker returns RESULT_OK. The
 * manage button toggles a selection mode shared with the adapter; selected videos can then be
 * deleted from disk, one can be renamed through RenameDialog, or all can be passed to
 * saveVideoToMediaStore on an io task. Each of these ends by reloading the list from listVideos.
 */
package com.telmelix.yyplayer.view.page.video.privacy

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FileUtils
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.BaseActivity
import com.telmelix.yyplayer.ktls.launchIo
import com.telmelix.yyplayer.ktls.listVideos
import com.telmelix.yyplayer.ktls.renameVideo
import com.telmelix.yyplayer.ktls.saveVideoToMediaStore
import com.telmelix.yyplayer.view.page.picture.privacy.RenameDialog
import com.telmelix.yyplayer.view.page.video.pick.VideoPickActivity
import com.telmelix.yyplayer.view.page.video.play.VideoPlayActivity

class PrivacyVideoActivity : BaseActivity() {

    /**
     * Tapping an item opens VideoPlayActivity with the file path under the key video_path.
     */
    private val adapter by lazy {
        PrivacyVideoAdapter { startActivity(Intent(this, VideoPlayActivity::class.java).putExtra("video_path", it.path)) }
    }
    /**
     * Mirrors the adapter's selection mode; updateManageUi passes it on.
     */
    private var selectMode = false
    /**
     * Both storage permissions must be held before the picker opens.
     */
    private val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Registered in property initializers, so registration happens before the activity starts, as
     * the Activity Result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // all is true on an empty map, so an empty result opens the picker as well; any denied
            // permission shows a toast instead.
            if (it.values.all { granted -> granted }) launchPicker() else showToast("权限拒绝")
        }

    private val pickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only RESULT_OK reloads; a cancelled pick leaves the list as it is.
            if (it.resultCode == RESULT_OK) loadVideos()
        }

    private val btnBack by lazy { findViewById<ImageView>(R.id.btn_back) }
    private val valueTitle by lazy { findViewById<TextView>(R.id.value_title) }
    private val btnManage by lazy { findViewById<TextView>(R.id.btn_manage) }
    private val btnAllPick by lazy { findViewById<TextView>(R.id.btn_all_pick) }
    private val btnAddVideo by lazy { findViewById<TextView>(R.id.btn_add_video) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }
    private val groupManage by lazy { findViewById<LinearLayout>(R.id.group_manage) }
    private val btnDelete by lazy { findViewById<TextView>(R.id.btn_delete) }
    private val btnRename by lazy { findViewById<TextView>(R.id.btn_rename) }
    private val btnGoBackAlbum by lazy { findViewById<TextView>(R.id.btn_go_back_album) }

    /**
     * Uses the private picture layout; the title is set in initData.
     */
    override fun getLayoutId(): Int = R.layout.activity_privacy_picture

    override fun initData() {
        valueTitle.text = "私人视频"
        btnBack.setOnClickListener { finish() }
        btnAddVideo.setOnClickListener { pickVideos() }
        // Each tap flips the mode and restyles the screen for it.
        btnManage.setOnClickListener {
            selectMode = !selectMode
            updateManageUi()
        }
        btnAllPick.setOnClickListener { adapter.selectAll() }
        btnDelete.setOnClickListener { deleteSelected() }
        btnRename.setOnClickListener { renameSelected() }
        btnGoBackAlbum.setOnClickListener { goBackAlbum() }
        recyclerView.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    override fun onReady() {
        super.onReady()
        loadVideos()
    }

    /**
     * Runs listVideos on the main thread in every caller shown and replaces the adapter's items.
     */
    fun loadVideos() {
        adapter.setItems(listVideos(this))
    }

    private fun pickVideos() {
        // With both permissions already held, the picker opens without the explanation dialog.
        if (permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
            launchPicker()
            return
        }
        // Otherwise an explanation dialog comes first; only its confirm starts the system request,
        // and cancel does nothing.
        showDialog("权限提醒", "需要读取视频文件权限，请授予相关权限", "去授权", "取消", object : BaseActivity.ConfirmListener {
            override fun onConfirm() {
                permissionLauncher.launch(permissions)
            }

            override fun onCancel() {
            }
        })
    }

    private fun launchPicker() {
        pickLauncher.launch(Intent(this, VideoPickActivity::class.java))
    }

    private fun updateManageUi() {
        // The same button is the way out of selection mode, labelled cancel while selecting.
        btnManage.text = if (selectMode) "取消" else "选择"
        // INVISIBLE keeps the select-all button's space, unlike GONE used for the bottom bar and
        // the add button.
        btnAllPick.visibility = if (selectMode) View.VISIBLE else View.INVISIBLE
        groupManage.visibility = if (selectMode) View.VISIBLE else View.GONE
        btnAddVideo.visibility = if (selectMode) View.GONE else View.VISIBLE
        adapter.setSelectionMode(selectMode)
    }

    private fun deleteSelected() {
        // Taken before the dialog, so confirming deletes exactly the files selected when delete
        // was tapped.
        val selected = adapter.getSelectedItems()
        if (selected.isEmpty()) {
            showToast("您还未选中视频")
            return
        }
        showDialog("删除提醒！", "确定要删除选中的视频吗？执行该操作后视频将被彻底移除，无法恢复。", "删除", "取消",
            object : BaseActivity.ConfirmListener {
                override fun onConfirm() {
                    // Files are removed one by one on the main thread, then the reload shows which
                    // remain.
                    selected.forEach { FileUtils.delete(it.path) }
                    loadVideos()
                }

                override fun onCancel() {
                }
            })
    }

    private fun renameSelected() {
        val selected = adapter.getSelectedItems()
        // Exactly one item is required; none and several get the same toast.
        if (selected.size != 1) {
            showToast("请选择单个文件进行重命名")
            return
        }
        val renameDialog = RenameDialog()
        // showNow attaches the dialog right away, before the callback is set on it.
        renameDialog.showNow(supportFragmentManager, "renameVideoDialog")
        renameDialog.setCallback {
            // The dialog's value goes to renameVideo with the path captured when rename was
            // tapped, then the list reloads.
            renameVideo(this, selected[0].path, it)
            loadVideos()
        }
    }

    private fun goBackAlbum() {
        val selected = adapter.getSelectedItems()
        if (selected.isEmpty()) {
            showToast("您还未选中视频")
            return
        }
        // The loading view covers the io work and is hidden on the UI thread afterwards.
        showLoading()
        launchIo {
            // Videos are saved one after another on the io task; the per-file callback is empty,
            // and the success toast follows once the loop ends.
            selected.forEach { saveVideoToMediaStore(this@PrivacyVideoActivity, it.path) {} }
            // Hiding the loading view, the toast and the reload touch views, so they go back to
            // the UI thread.
            runOnUiThread {
                hideLoading()
                showToast("视频已保存到相册")
                loadVideos()
            }
        }
    }
}
