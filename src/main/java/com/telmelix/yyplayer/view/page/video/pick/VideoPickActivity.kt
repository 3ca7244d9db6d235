/*
 * Shows the device's videos in a four-column grid filled from VideoPickViewModel.videoList and
 * lets the user select some. On confirm, the selected videos are copied into the app directory one
 * after another, with savedCount as the shared index of the next one, and the activity finishes
 * with RESULT_OK after the last. The add-files button opens AddFilesDialog on the selection, and
 * that dialog's callback comes back through showFileOptions.
 */
package com.telmelix.yyplayer.view.page.video.pick

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.mvvm.BaseVMActivity
import com.telmelix.yyplayer.database.VideoFilesDataManager
import com.telmelix.yyplayer.ktls.launchIo
import com.telmelix.yyplayer.ktls.saveVideoToAppDir
import com.telmelix.yyplayer.model.entity.bean.LocalVideoData
import com.telmelix.yyplayer.model.entity.bean.VideoFilesData
import com.telmelix.yyplayer.view.page.video.fils.RenameFilesDialog
import com.telmelix.yyplayer.view.widget.GridSpacingItemDecoration

class VideoPickActivity : BaseVMActivity<VideoPickViewModel>() {

    private val guideTop: Guideline by lazy { findViewById(R.id.guide_top) }
    private val btnBack: ImageView by lazy { findViewById(R.id.btn_back) }
    private val valueTitle: TextView by lazy { findViewById(R.id.value_title) }
    private val btnConfirm: TextView by lazy { findViewById(R.id.btn_confirm) }
    private val groupBanner: LinearLayout by lazy { findViewById(R.id.group_banner) }
    private val recyclerView: RecyclerView by lazy { findViewById(R.id.recycler_view) }
    private val emptyView: ConstraintLayout by lazy { findViewById(R.id.empty_view) }
    private val emptyImage: ImageView by lazy { findViewById(R.id.empty_image) }
    private val emptyValue: TextView by lazy { findViewById(R.id.empty_value) }

    private val adapter: LocalVideoAdapter by lazy { LocalVideoAdapter() }

    /**
     * Index of the next selected video to copy, which is also the number already copied.
     */
    private var savedCount = 0
    /**
     * Stays null until the add-files button is tapped, hence the safe calls; it is kept so that
     * rename and delete can refresh its list.
     */
    private var addFilesDialog: AddFilesDialog? = null

    override fun onInit() {
        super.onInit()
        viewModel.videoList.observe(this) { videos ->
            if (videos.isEmpty()) {
                emptyView.visibility = View.VISIBLE
            } else {
                adapter.setVideos(videos)
                emptyView.visibility = View.GONE
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_video_pick

    override fun initData() {
        initOnClick()
        initRecyclerView()
    }

    override fun onReady() {
        super.onReady()
        // Passing firstPaging as true lets the view model's guard pass while its list is still
        // empty.
        viewModel.loadVideos(this, true)
    }

    private fun initOnClick() {
        btnBack.setOnClickListener { finish() }
        findViewById<TextView>(R.id.btn_add_files).setOnClickListener {
            addFilesDialog = AddFilesDialog().apply { mActivity = this@VideoPickActivity; localVideoDatas = adapter.selectedVideos; callBack = AddToFilesCallback(this@VideoPickActivity) }
            addFilesDialog!!.showNow(supportFragmentManager, "add_files_dialog")
        }
        btnConfirm.setOnClickListener {
            val selectedVideos = adapter.selectedVideos
            // With nothing selected, only a toast is shown and no copy starts, so savedCount is
            // never used to index an empty list.
            if (selectedVideos.isEmpty()) {
                showToast("您还未选中视频")
                return@setOnClickListener
            }

            showLoading()
            // Only the first copy starts here; each later copy starts from the previous copy's
            // completion callback.
            launchIo {
                // 开始保存第一个视频
                saveVideoToPrivacy(selectedVideos[savedCount])
            }
        }
    }

    private fun initRecyclerView() {
        val layoutManager = GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        val spacingInPixels = resources.getDimension(R.dimen.dp_3).toInt()
        // The span count of 4 matches the layout manager's four columns.
        val decoration = GridSpacingItemDecoration(4, spacingInPixels, true)
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = adapter
        adapter.setLimitListener(object : LocalVideoAdapter.OnLimitReachedListener {
            override fun onLimitReached() {
                showToast("最多只能选择9个视频")
            }
        })
    }

    /**
     * Copies one video, then in the completion callback increments savedCount and either copies
     * the next selected video or finishes. With three selected, indexes 0, 1 and 2 are copied in
     * turn; savedCount then reaches 3, equals the size, and the closing UI steps run. The
     * selection is read from the adapter at each step, and videoUrl must be non-null.
     */
    fun saveVideoToPrivacy(videoData: LocalVideoData) {
        saveVideoToAppDir(this, videoData.videoUrl!!) {
            savedCount++

            if (savedCount == adapter.selectedVideos.size) {
                // The closing UI steps are posted to the UI thread from the copy callback.
                runOnUiThread {
                    hideLoading()
                    showToast("视频已保存到私有目录")
                    setResult(RESULT_OK)
                    finish()
                }
            } else {
                saveVideoToPrivacy(adapter.selectedVideos[savedCount])
            }
        }
    }

    /**
     * The option callback is set only after showNow. Delete removes the record, refreshes the
     * add-files list and closes this dialog, while rename opens the rename dialog and leaves this
     * one open.
     */
    fun showFileOptions(filesData: VideoFilesData) {
        val dialog = RenameFilesDialog()
        dialog.showNow(supportFragmentManager, "rename_files_dialog")
        dialog.setClickCallback(object : RenameFilesDialog.RenameCallback {
            override fun onRename() {
                showRenameDialog(filesData)
            }
            override fun onDelete() {
                VideoFilesDataManager.delete(filesData)
                addFilesDialog?.refreshList()
                dialog.dismiss()
            }
        })
    }

    /**
     * showRenameMode runs after showNow has committed the dialog. On confirm, the new title is
     * saved through VideoFilesDataManager.update and the add-files list is refreshed.
     */
    fun showRenameDialog(filesData: VideoFilesData) {
        val renameDialog = CreateFilesDialog()
        renameDialog.showNow(supportFragmentManager, "create_files_dialog")
        renameDialog.showRenameMode()
        renameDialog.setConfirmCallBack { filesName ->
            filesData.title = filesName
            VideoFilesDataManager.update(filesData)
            addFilesDialog?.refreshList()
        }
    }
}
