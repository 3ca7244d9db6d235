/*
 * Plays a list of local videos one after another on a SurfaceView through a single MediaPlayer,
 * with play/pause, 5-second seek, speed, orientation and auto-hiding controls. onReady loads the
 * list by an id from the intent, picks the first entry and registers the surface callback. The
 * first surfaceCreated installs the prepared and completion listeners and starts playback, so
 * currentVideo must already be set by then. Preparing sizes the surface and starts one shared 500
 * ms Timer task that refreshes the time label, progress bar and play icon and hides the controls.
 * Completion advances the index, wrapping to the start, and prepares the next file.
 */
package com.telmelix.yyplayer.view.page.video.play

import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.mvvm.BaseVMActivity
import com.telmelix.yyplayer.database.VideoFilesDataManager
import com.telmelix.yyplayer.model.entity.bean.LocalVideoData
import com.telmelix.yyplayer.utils.TimeFormatter

import java.util.Timer
import java.util.TimerTask

import logging.logD

class VideoPlayListActivity : BaseVMActivity<VideoPlayViewModel>(), View.OnClickListener {

    private val surfaceView by lazy { findViewById<SurfaceView>(R.id.surface_view) }

    /**
     * Assigned once in onReady; when it comes out empty the activity finishes before any index
     * into it is taken.
     */
    lateinit var videoPlayList: List<LocalVideoData>

    private val guideTop by lazy { findViewById<Guideline>(R.id.guide_top) }
    private val btnBack by lazy { findViewById<ImageView>(R.id.btn_back) }
    private val btnSpeed by lazy { findViewById<TextView>(R.id.btn_speed) }

    private val groupParent by lazy { findViewById<ConstraintLayout>(R.id.group_parent) }
    private val groupControl by lazy { findViewById<ConstraintLayout>(R.id.group_control) }
    private val btnPlay by lazy { findViewById<ImageView>(R.id.btn_play) }
    private val btnBackUp by lazy { findViewById<ImageView>(R.id.btn_backup) }
    private val btnGoForward by lazy { findViewById<ImageView>(R.id.btn_go_forward) }
    private val groupProgress by lazy { findViewById<LinearLayout>(R.id.group_progress) }
    private val valueCurrentTime by lazy { findViewById<TextView>(R.id.value_current_time) }
    private val progressBar by lazy { findViewById<ProgressBar>(R.id.progress_bar) }
    private val valueCountTime by lazy { findViewById<TextView>(R.id.value_count_time) }
    private val btnFullScreen by lazy { findViewById<ImageView>(R.id.btn_full_screen) }

    // 隐藏控制栏的时间
    private var controlsVisible = false
    /**
     * Counts timer ticks while controlsVisible is true; the timer resets it to 0 when it hides the
     * controls.
     */
    private var visibleTicks = 0
    private val hideAfterTicks = 4
    /**
     * Chooses the orientation for the next full-screen click and flips on each click, so clicks
     * alternate landscape, portrait, landscape.
     */
    private var landscapeNext = true


    private var currentVideo: LocalVideoData? = null
    /**
     * Starts at -1 so the first selectNextVideo lands on index 0.
     */
    private var currentIndex = -1
    private val mediaPlayer by lazy {
        MediaPlayer()
    }
    private val progressTimer by lazy { Timer() }
    /**
     * Guards startProgressTimer so later prepared callbacks for following videos do not schedule a
     * second task on the same Timer.
     */
    private var progressStarted = false
    private var surfaceSeen = false

    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            mediaPlayer.setDisplay(holder)
            // A surface made again on return only shows the player; the video keeps its place.
            if (surfaceSeen) return
            // Listeners are set only on this first creation, so they are installed once for the
            // player's lifetime.
            surfaceSeen = true
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener)
            mediaPlayer.setOnPreparedListener {
                "surfaceCreated，start".logD()
                // 准备好时调整视频尺寸
                btnPlay.setImageResource(R.drawable.ic_button_pause)
                controlsVisible = true
                adjustVideoSize()
                // If the activity is destroyed within the 50 ms wait, onDestroy has already
                // released the player, so start is skipped.
                btnPlay.postDelayed({
                    if (isDestroyed) return@postDelayed
                    mediaPlayer.start()
                    startProgressTimer()
                }, 50)
            }
            // selectNextVideo wraps the index, so after the last video the list plays again from
            // the first.
            mediaPlayer.setOnCompletionListener {
                selectNextVideo()
                if (currentVideo != null) {
                    playCurrentVideo()
                }
            }
            playCurrentVideo()
        }

        override fun surfaceChanged(
            holder: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int
        ) {
            "surfaceChanged，width = $width,height = $height".logD()
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            "surfaceDestroyed".logD()
        }

    }
    /**
     * Progress is kept in whole seconds, matching the max set in playCurrentVideo; a position of
     * 83 500 ms gives progress 83.
     */
    private val bufferingListener = MediaPlayer.OnBufferingUpdateListener { mp, percent ->
        // percent 表示缓冲的百分比
            "onBufferingUpdate percent = $percent,mp.currentPosition:${mp.currentPosition}".logD()
        valueCurrentTime.text = TimeFormatter.formatHoursMinutesSeconds(mp.currentPosition.toLong())
        progressBar.progress = mp.currentPosition / 1000
    }

    override fun onReady() {
        super.onReady()
        // A missing extra yields -1; an id the manager does not know, or a null list, falls back
        // to an empty list and ends the activity on the next line.
        val dataId = intent.getLongExtra("VIDEO_FILES_DATA_ID", -1L)
        videoPlayList = VideoFilesDataManager.get(dataId)?.videoList?.toMutableList() ?: mutableListOf()
        if (videoPlayList.isEmpty()) { finish(); return }
        // Runs before the callback is added so playCurrentVideo in surfaceCreated finds
        // currentVideo set.
        selectNextVideo()
        valueCurrentTime.text = "00:00:00"
        surfaceView.holder.addCallback(surfaceCallback)
    }

    override fun initData() {
        btnBack.setOnClickListener {
            finish()
        }
        btnSpeed.setOnClickListener(this)
        btnPlay.setOnClickListener(this)
        btnBackUp.setOnClickListener(this)
        btnGoForward.setOnClickListener(this)
        btnFullScreen.setOnClickListener(this)
        groupParent.setOnClickListener(this)
    }

    override fun onInit() {
        super.onInit()

    }

    override fun getLayoutId(): Int = R.layout.activity_video_play

    /**
     * Fits the video inside groupParent while keeping its aspect ratio, shrinking whichever side
     * would overflow.
     */
    private fun adjustVideoSize() {
        val videoWidth = mediaPlayer.videoWidth
        val videoHeight = mediaPlayer.videoHeight
        val screenWidth: Int = groupParent.width
        val screenHeight: Int = groupParent.height
        "videoWidth = $videoWidth,videoHeight = $videoHeight,screenWidth = $screenWidth,screenHeight = $screenHeight".logD()
        // 计算视频的显示尺寸
        var width = screenWidth
        var height = screenHeight
        // Example: a 1920x1080 video in a 1080x2000 parent gives 1.78 > 0.54, so width stays 1080
        // and height becomes 1080*1080/1920 = 607.
        if (videoWidth.toFloat() / videoHeight > screenWidth.toFloat() / screenHeight) {
            height = (videoHeight * screenWidth) / videoWidth
        } else {
            width = (videoWidth * screenHeight) / videoHeight
        }

        // 设置 SurfaceView 的尺寸
        val params = surfaceView.layoutParams
        params.height = height
        params.width = width
        surfaceView.layoutParams = params
    }

    /**
     * A new popup is inflated on every call; the entry matching the current speed exactly is
     * marked selected, and any other speed leaves all four unmarked.
     */
    private fun showSpeedMenu() {
        val inflater = LayoutInflater.from(this)
        val contentView = inflater.inflate(R.layout.view_playback_speed, null)
        val popupWidth = resources.getDimension(R.dimen.playback_speed_popup_window_w).toInt()
        val popupWindow = PopupWindow(contentView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        val speedHalf = contentView.findViewById<TextView>(R.id.speed_0_5)
        val speedNormal = contentView.findViewById<TextView>(R.id.speed_1)
        val speedDouble = contentView.findViewById<TextView>(R.id.speed_2)
        val speedTriple = contentView.findViewById<TextView>(R.id.speed_3)

        val currentSpeed = mediaPlayer.playbackParams.speed
        when (currentSpeed) {
            0.5f -> speedHalf.isSelected = true
            1.0f -> speedNormal.isSelected = true
            2.0f -> speedDouble.isSelected = true
            3.0f -> speedTriple.isSelected = true
        }

        speedHalf.setOnClickListener {
            setPlaybackSpeed(0.5f)
            popupWindow.dismiss()
        }

        speedNormal.setOnClickListener {
            setPlaybackSpeed(1.0f)
            popupWindow.dismiss()
        }

        speedDouble.setOnClickListener {
            setPlaybackSpeed(2.0f)
            popupWindow.dismiss()
        }

        speedTriple.setOnClickListener {
            setPlaybackSpeed(3.0f)
            popupWindow.dismiss()
        }

        popupWindow.isOutsideTouchable = true
        // Shown below the speed button, shifted 100 px to the left.
        popupWindow.showAsDropDown(btnSpeed, -100, 0)
    }

    private fun setPlaybackSpeed(speed: Float) {
        mediaPlayer.playbackParams = PlaybackParams().apply {
            setSpeed(speed)
        }
    }


    /**
     * The TimerTask runs on the Timer's own thread, so all view and player access is posted to the
     * UI thread.
     */
    fun startProgressTimer() {
        // 开始定时器以更新进度条; one task serves every video of the list
        if (progressStarted) return
        progressStarted = true
        progressTimer.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    // Swallows exceptions from ticks that land after the player was released in
                    // onDestroy.
                    try {
                        if (mediaPlayer.isPlaying){
                            btnPlay.setImageResource(R.drawable.ic_button_pause)
                        }else{
                            btnPlay.setImageResource(R.drawable.ic_button_play)
                        }
                        valueCurrentTime.text =
                            TimeFormatter.formatHoursMinutesSeconds(mediaPlayer.currentPosition.toLong())
                        // 更新进度条
                        progressBar.progress =
                            (mediaPlayer.currentPosition / 1000)
                        // Counts 500 ms ticks, so with hideAfterTicks = 4 the controls hide
                        // about 2 s after they were shown.
                        if (controlsVisible) {
                            // 控制栏显示时计时，到时隐藏
                            visibleTicks++
                            if (visibleTicks >= hideAfterTicks) {
                                groupControl.visibility = ConstraintLayout.INVISIBLE
                                controlsVisible = false
                                visibleTicks = 0
                            }
                        }
                    } catch (e: Exception) {
                        "videoPlayActivity has finished".logD()
                    }
                }
            }
        }, 0, 500) // 每 500 毫秒更新一次
    }

    /**
     * With three videos the index goes 0, 1, 2, then back to 0; the total-time label uses the same
     * formatter as the current-time label, so videoDuration is in the same unit as
     * currentPosition.
     */
    fun selectNextVideo() {
        currentIndex++
        if (currentIndex == videoPlayList.size) {
            currentIndex = 0
        }
        val video = videoPlayList[currentIndex]
        valueCountTime.text = TimeFormatter.formatHoursMinutesSeconds(video.videoDuration!!)
        currentVideo = video
    }

    /**
     * reset returns the player to the idle state, which setDataSource requires when switching from
     * a previous video.
     */
    fun playCurrentVideo() {
        mediaPlayer.reset()
        // Max is in seconds to match the per-second progress values set elsewhere.
        progressBar.max = (currentVideo!!.videoDuration!! / 1000).toInt()
        try {
            mediaPlayer.setDataSource(currentVideo!!.videoUrl)
            // Completes through the prepared listener installed in surfaceCreated, which starts
            // playback; any failure here is dropped and the player stays without a source.
            mediaPlayer.prepareAsync() // 异步准备播放器
        } catch (e: Exception) {
            // ignore
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // Tapping the video area reshows the controls; the timer hides them again after
            // hideAfterTicks ticks.
            R.id.group_parent -> {
                groupControl.visibility = ConstraintLayout.VISIBLE
                controlsVisible = true
            }

            R.id.btn_speed -> {
                showSpeedMenu()
            }

            R.id.btn_play -> {
                // 切换播放/暂停
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.pause()
                    btnPlay.setImageResource(R.drawable.ic_button_play)
                } else {
                    mediaPlayer.start()
                    btnPlay.setImageResource(R.drawable.ic_button_pause)
                }
            }

            R.id.btn_go_forward -> {
                // Clamps at the end: at 58 s of a 60 s video, 63 s is not below 60 s, so it seeks
                // to 60 000.
                if (mediaPlayer.currentPosition + 5 * 1000L < currentVideo!!.videoDuration!!) {
                    mediaPlayer.seekTo(mediaPlayer.currentPosition + 5 * 1000L, MediaPlayer.SEEK_CLOSEST)
                } else {
                    mediaPlayer.seekTo(currentVideo!!.videoDuration!!, MediaPlayer.SEEK_CLOSEST)
                }
            }

            R.id.btn_backup -> {
                // Clamps at the start: at 3 s, 3 s minus 5 s is not above 0, so it seeks to 0.
                if (mediaPlayer.currentPosition - 5 * 1000L > 0) {
                    mediaPlayer.seekTo(mediaPlayer.currentPosition - 5 * 1000L, MediaPlayer.SEEK_CLOSEST)
                } else {
                    mediaPlayer.seekTo(0L, MediaPlayer.SEEK_CLOSEST)
                }
            }

            R.id.btn_full_screen -> {
                // 点击全屏
                if (landscapeNext) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                landscapeNext = !landscapeNext
                // The delay gives the layout time to apply the new orientation before
                // groupParent's size is read.
                btnFullScreen.postDelayed({ adjustVideoSize() }, 100)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The Timer is cancelled after release, so a tick already queued may hit the released
        // player and is caught in the timer task.
        mediaPlayer.release()
        progressTimer.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Only pauses; nothing resumes playback automatically when the activity returns.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            btnPlay.setImageResource(R.drawable.ic_button_play)
        }
    }

}
