/*
 * Lists the videos found in local storage and opens the player when one is tapped. On each resume
 * it checks the storage read permission. If the permission is held, it asks the view model to load
 * videos. If not, it shows a dialog whose confirm button starts the system permission request, and
 * that result either loads the videos or shows a toast. Loaded videos reach the list only through
 * the LiveData observer set in initData. Views are looked up lazily, so they resolve on first use
 * after the layout exists.
 */
package com.telmelix.yyplayer.view.page.main.localvideo

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.BaseActivity
import com.telmelix.yyplayer.base.mvvm.BaseVMFragment
import com.telmelix.yyplayer.ktls.showHalfScreenVideoAd
import com.telmelix.yyplayer.model.entity.bean.LocalVideoData
import com.telmelix.yyplayer.view.page.main.MainActivity
import com.telmelix.yyplayer.view.page.video.play.VideoPlayActivity

class LocalVideoFragment : BaseVMFragment<LocalVideoViewModel>() {

    override fun initView() {
        // The list is vertical and not reversed.
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        // This first access creates the lazy adapter, and a tap on a row opens the player for that
        // record.
        adapter.setItemClickListener(object : LocalVideoAdapter.OnItemClickListener {
            override fun onItemClick(data: LocalVideoData) {
                playVideo(data)
            }
        })
    }

    override fun initData() {
        super.initData()
        // The fragment is the lifecycle owner, and each emission replaces the whole adapter list.
        viewModel.videos.observe(this) { items ->
            adapter.setItems(items)
        }
        // The lambda is empty, so nothing runs here after the ad call.
        getMainActivity()!!.showHalfScreenVideoAd {

        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_local_video

    /**
     * Each lazy view lookup must happen after the layout is inflated.
     */
    private val guideTop: Guideline by lazy{
        findViewById<Guideline>(R.id.guideline3)
    }
    private val labelTitle: TextView by lazy {
        findViewById<TextView>(R.id.label_header_title)
    }
    private val labelDes: TextView by lazy {
        findViewById<TextView>(R.id.label_header_des)
    }
    private val recyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.recycler_view_video)
    }

    /**
     * Returns null when the fragment is not attached to an activity.
     */
    private fun getMainActivity(): MainActivity? {
        if (activity != null) {
            return activity as MainActivity
        }
        return null
    }

    private val adapter: LocalVideoAdapter by lazy { LocalVideoAdapter() }

    /**
     * The launcher is registered while the fragment is being constructed, because the Activity
     * Result API requires registration before the fragment is started.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            onPermissionResult(result)
        }

    /**
     * Only READ_EXTERNAL_STORAGE is checked.
     */
    private fun hasStoragePermission(): Boolean {
            return ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestStoragePermission() {
        // The host activity is cast to BaseActivity to reach showDialog.
        var activity = requireActivity() as BaseActivity
        activity.showDialog(
            title = "权限提醒",
            content = "需要读取视频文件权限，请授予相关权限",
            confirmText = "去授权",
            cancelText = "取消",
            listener = object : BaseActivity.ConfirmListener {
                override fun onConfirm() {
                    // The system result comes back through the launcher callback to
                    // onPermissionResult.
                    permissionLauncher.launch(
                        arrayOf(
                            "android.permission.READ_EXTERNAL_STORAGE"
                        )
                    )
                }

                // Cancelling does nothing, so the next onResume checks again and shows the dialog
                // again.
                override fun onCancel() {

                }
            })
    }

    // Videos are only scanned when every requested permission was granted
    private fun onPermissionResult(result: Map<String, Boolean>) {
        // An empty result map, from an interrupted request, counts as refused.
        var granted = result.isNotEmpty()
        // For example, {READ_EXTERNAL_STORAGE: false} sets granted to false at the first refusal
        // and stops the loop.
        result.let {
            if (it.isNotEmpty()) {
                for ((_, g) in it) {
                    if (!g) {
                        granted = false
                        break
                    }
                }
            }
        }
        if (!granted) {
            showToast("权限拒绝")
        } else {
            viewModel.loadVideos(requireContext(), true)
        }
    }

    private fun loadVideos() {
        val hasPermission = hasStoragePermission()
        if (!hasPermission) {
            requestStoragePermission()
        } else {
            viewModel.loadVideos(requireContext(), true)
        }
    }

    /**
     * The record and its path are passed as extras to VideoPlayActivity.
     */
    private fun playVideo(data: LocalVideoData) {
        startActivity(
            Intent(
                requireContext(),
                VideoPlayActivity::class.java
            ).putExtra(
                "video_duration",
                data
            ).putExtra(
                "video_path",
                data.videoUrl
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // post queues the check on the main thread after pending layout. It runs on every resume,
        // so files added while the user was away appear when they return.
        recyclerView.post {
            loadVideos()
        }
    }

}
