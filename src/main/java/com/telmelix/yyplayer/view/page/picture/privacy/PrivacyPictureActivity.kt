/*
 * Shows the private pictures as a three-column grid and lets the user add, select, rename, delete
 * or copy pictures back to the public album. Adding goes through a storage-permission check and
 * then PicturePickActivity. Delete, rename, copy-back and a successful pick all end by reloading
 * the grid through loadPictures. A select-mode flag switches the manage toolbar and the adapter's
 * selection mode, and every bulk action reads the adapter's current selection. Copy-back is a
 * callback chain driven by the shared selectedIndex cursor, which must be zero when a run starts.
 */
package com.telmelix.yyplayer.view.page.picture.privacy

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.BaseActivity
import com.telmelix.yyplayer.ktls.launchIo
import com.telmelix.yyplayer.ktls.listImages
import com.telmelix.yyplayer.ktls.renameImage
import com.telmelix.yyplayer.ktls.saveVideoToPictures
import com.telmelix.yyplayer.model.entity.local.PrivacyMediaData
import com.telmelix.yyplayer.view.page.picture.pick.PicturePickActivity

class PrivacyPictureActivity : BaseActivity() {

    private val adapter by lazy { PrivacyPictureAdapter() }
    private var selectMode = false
    /**
     * Position within the adapter's selection for the sequential save chain. Each save callback
     * advances it, and it is reset to 0 once the last save finishes.
     */
    private var selectedIndex = 0

    /**
     * This is a field because activity result launchers must be registered before the activity is
     * started.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Any single denial stops with a toast. An empty result map skips the check and still
            // opens the picker.
            if (it.isNotEmpty()) {
                for ((key, value) in it) {
                    if (!value) {
                        showToast("权限拒绝")
                        return@registerForActivityResult
                    }
                }
            }
            launchPicker()
        }

    private val pickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The grid reloads only on RESULT_OK, so backing out of the picker leaves the grid as
            // it was.
            if (it.resultCode == RESULT_OK) {
                loadPictures()
            }
        }

    /**
     * Views are looked up lazily on first access, so the layout must already be inflated before
     * any of these is touched.
     */
    private val guideTop by lazy { findViewById<Guideline>(R.id.guide_top) }
    private val btnBack by lazy { findViewById<ImageView>(R.id.btn_back) }
    private val valueTitle by lazy { findViewById<TextView>(R.id.value_title) }
    private val btnManage by lazy { findViewById<TextView>(R.id.btn_manage) }
    private val btnAllPick by lazy { findViewById<TextView>(R.id.btn_all_pick) }
    private val labelTips by lazy { findViewById<TextView>(R.id.label_tips) }
    private val btnAddVideo by lazy { findViewById<TextView>(R.id.btn_add_video) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }
    private val groupManage by lazy { findViewById<LinearLayout>(R.id.group_manage) }
    private val btnDelete by lazy { findViewById<TextView>(R.id.btn_delete) }
    private val btnRename by lazy { findViewById<TextView>(R.id.btn_rename) }
    private val btnGoBackAlbum by lazy { findViewById<TextView>(R.id.btn_go_back_album) }

    override fun getLayoutId(): Int {
        return R.layout.activity_privacy_picture
    }

    override fun initData() {
        valueTitle.text = "私人图片"
        btnAddVideo.text = "选择图片"
        bindListeners()
        recyclerView.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    override fun onReady() {
        super.onReady()
        loadPictures()
    }

    private fun bindListeners() {
        btnBack.setOnClickListener { onBackClick() }
        btnAddVideo.setOnClickListener { onAddVideoClick() }
        btnManage.setOnClickListener { onToggleSelectClick() }
        btnAllPick.setOnClickListener { onAllPickClick() }
        btnRename.setOnClickListener { onRenameClick() }
        btnDelete.setOnClickListener { onDeleteClick() }
        btnGoBackAlbum.setOnClickListener { onGoBackAlbumClick() }
    }

    private fun onBackClick() {
        finish()
    }

    private fun onAddVideoClick() {
        pickPictures()
    }

    private fun onToggleSelectClick() {
        selectMode = !selectMode
        updateManageUi()
    }

    private fun onAllPickClick() {
        adapter.selectAll()
    }

    private fun onRenameClick() {
        renameSelected()
    }

    private fun onDeleteClick() {
        deleteSelected()
    }

    private fun onGoBackAlbumClick() {
        goBackAlbum()
    }

    private fun pickPictures() {
        // Permission is checked on every tap. When it is missing, the rationale dialog comes
        // first, and the picker opens only from the permission result.
        if (!hasStoragePermission()) {
            requestStoragePermission()
        } else {
            launchPicker()
        }
    }

    private fun requestStoragePermission() {
        showDialog(
            "权限提醒", "需要读取图片文件权限，请授予相关权限", "去授权",
            "取消", object : BaseActivity.ConfirmListener {
                override fun onConfirm() {
                    permissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    )
                }

                override fun onCancel() {

                }
            }
        )
    }

    private fun launchPicker() {
        pickLauncher.launch(Intent(this, PicturePickActivity::class.java))
    }

    /**
     * Public so DeleteConfirmListener can refresh after deleting. It lists the stored images and
     * replaces the adapter's items.
     */
    fun loadPictures() {
        val images = listImages(this)
        adapter.setItems(images)
    }

    private fun updateManageUi() {
        // Outside select mode, the select-all button is INVISIBLE rather than GONE, so it keeps
        // its space in the header.
        if (selectMode) {
            btnManage.text = "取消"
            btnAllPick.visibility = View.VISIBLE
            groupManage.visibility = View.VISIBLE
            btnAddVideo.visibility = View.GONE
        } else {
            btnManage.text = "选择"
            groupManage.visibility = View.GONE
            btnAllPick.visibility = View.INVISIBLE
            btnAddVideo.visibility = View.VISIBLE
        }
        adapter.setSelectionMode(selectMode)
    }

    private fun hasStoragePermission(): Boolean {
        val read = ContextCompat.checkSelfPermission(
            this, Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val write = ContextCompat.checkSelfPermission(
            this, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        return read == PackageManager.PERMISSION_GRANTED
                && write == PackageManager.PERMISSION_GRANTED
    }

    private fun deleteSelected() {
        // The selection is captured now and handed to the listener, which deletes exactly these
        // items if the user confirms.
        val selected = adapter.getSelectedItems()
        if (selected.isEmpty()) {
            showToast("您还未选中图片")
            return
        } else {
            showDialog(
                "删除提醒！",
                "确定要删除选中的图片吗？执行该操作后图片将被彻底移除，无法恢复。",
                "删除",
                "取消",
                DeleteConfirmListener(selected, this)
            )
        }

    }

    private fun renameSelected() {
        // Rename needs exactly one selected item. Zero or several selected items only show a
        // toast.
        if (adapter.getSelectedItems().size == 1) {
            val renameDialog = RenameDialog()
            renameDialog.showNow(supportFragmentManager,"renameVideoDialog")
            renameDialog.setCallback {
                // The path is read from the adapter when the new name arrives, not when the dialog
                // opened.
                renameImage(this, adapter.getSelectedItems()[0].path, it)
                loadPictures()
            }
        } else {
            showToast("请选择单个文件进行重命名")
        }
    }

    private fun goBackAlbum() {
        val selected = adapter.getSelectedItems()
        if (selected.isEmpty()) {
            showToast("您还未选中图片")
            return
        } else {
            showLoading()
            // The first save starts on an IO coroutine at selectedIndex, normally 0. Each later
            // item is started from the previous save's callback.
            launchIo {
                saveImageToPublic(selected[selectedIndex])
            }
        }
    }

    // Saves the selected pictures one by one; each callback moves on to the next until all are done.
    private fun saveImageToPublic(data: PrivacyMediaData) {
        // Example with three selected: the callbacks raise selectedIndex to 1 and then 2, and each
        // starts the next save. At 3 the index equals the selection size, so the run finishes.
        saveVideoToPictures(this, data.path) {
            selectedIndex++
            if (selectedIndex == adapter.getSelectedItems().size) {
                // Hiding the loader, the toast and the grid reload all touch views, so they are
                // posted to the main thread. The cursor reset happens there too.
                runOnUiThread {
                    hideLoading()
                    showToast("图片已保存到相册")
                    loadPictures()
                    selectedIndex = 0
                }

            } else {
                // The next item comes from the adapter's live selection, not from the list
                // captured in goBackAlbum.
                saveImageToPublic(adapter.getSelectedItems()[selectedIndex])
            }
        }


    }


}
