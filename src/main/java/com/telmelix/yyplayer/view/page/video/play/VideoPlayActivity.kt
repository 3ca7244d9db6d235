/*
 * Plays the video whose file path arrives in the "video_path" intent extra, drawing it on a
 * SurfaceView through one MediaPlayer. onReady reads the path and duration and registers the
 * surface callback. The first surfaceCreated loads and prepares the player, and preparation sizes
 * the surface and starts play plus a 500 ms timer. That timer shares controlsVisible and
 * controlsTimer with onClick to hide the control panel after four ticks. onDestroy releases the
 * player and cancels the timer, and onPause only pauses.
 */
package com.telmelix.yyplayer.view.page.video.play

import android.content.pm.ActivityInfo
import android.media.MediaMetadataRetriever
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
import com.telmelix.yyplayer.utils.TimeFormatter

import java.util.Timer
import java.util.TimerTask

import logging.LogUtils

class VideoPlayActivity : BaseVMActivity<VideoPlayViewModel>(), View.OnClickListener {


    /**
     * Each view below is looked up on its first read, so reading one before the layout from
     * getLayoutId is in place fails.
     */
    private val surfaceView: SurfaceView by lazy {
        findViewById<SurfaceView>(R.id.surface_view)
    }
    val guideTop: Guideline by lazy {
        findViewById(R.id.guide_top)
    }
    val btnSpeed: TextView by lazy {
        findViewById(R.id.tv_speed)
    }
    private val btnBack: ImageView by lazy {
        findViewById(R.id.btn_back)
    }
    private val groupParent: ConstraintLayout by lazy {
        findViewById(R.id.parent_group)
    }
    private val groupControl: ConstraintLayout by lazy {
        findViewById(R.id.group_control)
    }
    private val btnPlay: ImageView by lazy {
        findViewById(R.id.btn_play)
    }
    val btnBackUp: ImageView by lazy {
        findViewById(R.id.btn_back_up)
    }
    val btnGoForward: ImageView by lazy {
        findViewById(R.id.btn_go_forward)
    }
    val groupProgress: LinearLayout by lazy {
        findViewById(R.id.group_progress)
    }
    val valueCurrentTime: TextView by lazy {
        findViewById(R.id.value_current_time)
    }
    private val progressBar: ProgressBar
            by lazy {
                findViewById(R.id.progress_bar)
            }



    val valueCountTime: TextView by lazy {
        findViewById(R.id.value_count_time)
    }
    val btnFullScreen: ImageView by lazy {
        findViewById(R.id.btn_full_screen)
    }

    /**
     * One player serves the whole activity; it is released in onDestroy, after which any call on
     * it throws IllegalStateException.
     */
    val mediaPlayer: MediaPlayer by lazy {
        MediaPlayer()
    }
    //视频路径
    var videoPath: String? = null

    //总时长
    var duration: Long = 0L
    //控制面板显示状态
    var controlsVisible = false
    //控制面板计时器
    var controlsTimer = 0
    //控制面板显示时间
    val controlsHideTimeout = 4
    /**
     * True once the player has been given its data source, so a later surfaceCreated does not set
     * it up twice.
     */
    private var surfaceSeen = false
    //点击全屏按钮时是否切换为横屏
    var isLandscape = true


    /**
     * Runs on each buffering report and updates the time text and the seconds-based progress bar,
     * in step with the timer; for example, a position of 62500 ms shows progress 62.
     */
    val bufferingListener = MediaPlayer.OnBufferingUpdateListener { mp, percent ->
        LogUtils.d("onBufferingUpdate percent = $percent,mp.currentPosition:${mp.currentPosition}")
        valueCurrentTime.text = TimeFormatter.formatHoursMinutesSeconds(mp.currentPosition.toLong())
        progressBar.progress = mp.currentPosition / 1000
    }

    private inner class SurfaceCallback : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            LogUtils.d("surfaceCreated")
            // A surface made again on return only shows the player; the video keeps its place.
            if (surfaceSeen) {
                mediaPlayer.setDisplay(holder)
                return
            }
            // The flag is set before setup, so a failure further down still marks the surface as
            // seen.
            surfaceSeen = true
            // The bar counts whole seconds: a duration of 125000 ms gives a max of 125, matching
            // the position divided by 1000 used elsewhere.
            progressBar.max = (duration / 1000).toInt()
            mediaPlayer.setDataSource(videoPath)
            mediaPlayer.setDisplay(holder)
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener)
            // Loops playback by seeking back to the start and playing again whenever the end is
            // reached.
            mediaPlayer.setOnCompletionListener { mp ->
                //播放完成监听,播放完成后重新开始播放
                mediaPlayer.seekTo(0, MediaPlayer.SEEK_CLOSEST)
                mediaPlayer.start()
            }
            mediaPlayer.setOnPreparedListener { mp ->
                // 准备完成监听
                LogUtils.d("surfaceCreated，start")
                btnPlay.setImageResource(R.drawable.icon_pause)
                // Marks the panel as shown, so the running timer counts it down and hides it.
                controlsVisible = true
                adjustVideoSize()
                // Starting is delayed 50 ms after the resize, and is skipped if the activity was
                // destroyed in between.
                btnPlay.postDelayed({
                    if (isDestroyed) return@postDelayed
                    mediaPlayer.start()
                    startProgressTimer()
                }, 50)
            }
            // Preparation runs in the background, and the prepared listener above does the sizing
            // and starting.
            mediaPlayer.prepareAsync()
        }

        override fun surfaceChanged(
            holder: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int
        ) {
            LogUtils.d("surfaceChanged，width = $width,height = $height")
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            LogUtils.d("surfaceDestroyed")
        }
    }


    private val surfaceCallback = SurfaceCallback()

    //进度计时器
    val progressTimer by lazy {
        Timer()
    }

    /**
     * Fits the video inside groupParent while keeping its aspect ratio, by comparing the two
     * width-to-height ratios. For example, a 1920x1080 video in a 1080x2000 parent has ratio 1.78
     * > 0.54, so it becomes 1080 wide and 1080*1080/1920 = 607 high. Multiplying before dividing
     * keeps integer precision.
     */
    private fun adjustVideoSize() {
        val videoWidth = mediaPlayer.videoWidth
        val videoHeight = mediaPlayer.videoHeight
        val screenWidth = groupParent.width
        var screenHeight = groupParent.height
        LogUtils.d("videoWidth = $videoWidth,videoHeight = $videoHeight,screenWidth = $screenWidth,screenHeight = $screenHeight")
        val newWidth: Int
        val newHeight: Int

        if ((videoWidth.toFloat() / videoHeight) > (screenWidth.toFloat() / screenHeight)) {
            // 视频比屏幕宽，按宽度缩放
            newWidth = screenWidth
            newHeight = videoHeight * screenWidth / videoWidth
        } else {
            // 视频比屏幕高，按高度缩放

            newHeight = screenHeight
            newWidth = videoWidth * screenHeight / videoHeight
        }

        val layoutParams = surfaceView.layoutParams
        layoutParams.width = newWidth
        layoutParams.height = newHeight
        surfaceView.layoutParams = layoutParams
    }

    /**
     * Back closes the activity, and the other controls and the parent area are routed to onClick.
     */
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

    override fun getLayoutId(): Int {
        return R.layout.activity_video_play
    }

    /**
     * Leaves at once without a path; otherwise it reads the duration, then waits for the surface
     * callback to start the player.
     */
    override fun onReady() {
        super.onReady()
        videoPath = intent.getStringExtra("video_path")
        if (videoPath == null) {
            finish()
            return
        }
        duration = getVideoDuration()
        valueCurrentTime.text = "00:00:00"
        valueCountTime.text = TimeFormatter.formatHoursMinutesSeconds(duration)
        surfaceView.holder.addCallback(surfaceCallback)
    }

    /**
     * TimerTask runs on the Timer's own thread, so every view change is posted with runOnUiThread.
     * Each tick sets the play or pause icon from the player state, refreshes time and progress,
     * and counts panel ticks. With four ticks of 500 ms, a shown panel hides about two seconds
     * later, and the count resets to 0.
     */
    fun startProgressTimer() {
        // 每500毫秒更新一次播放状态和进度
        progressTimer.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    try {
                        if (mediaPlayer.isPlaying) {
                            btnPlay.setImageResource(R.drawable.icon_pause)
                        } else {
                            btnPlay.setImageResource(R.drawable.icon_play)
                        }

                        valueCurrentTime.text = TimeFormatter.formatHoursMinutesSeconds(mediaPlayer.currentPosition.toLong())
                        progressBar.progress = mediaPlayer.currentPosition / 1000  // 更新进度条
                        if (controlsVisible) {
                            controlsTimer += 1
                            if (controlsTimer >= controlsHideTimeout) {
                                groupControl.visibility = View.INVISIBLE
                                controlsVisible = false
                                controlsTimer = 0
                            }
                        }
                    } catch (e: Exception) {
                        LogUtils.d("videoPlayActivity has finished")
                    }
                }
            }
        }, 0, 500)
    }

    /**
     * Returns the duration in milliseconds from file metadata, or 0 when the key is missing or not
     * a number. The retriever is released before returning.
     */
    fun getVideoDuration(): Long {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(videoPath)
        val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        retriever.release()
        return time?.toLongOrNull() ?: 0
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Showing the panel does not reset controlsTimer, so the countdown goes on from its
            // current count.
            R.id.parent_group -> {
                groupControl.visibility = View.VISIBLE
                controlsVisible = true
            }

            R.id.btn_play -> {
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.pause()
                    btnPlay.setImageResource(R.drawable.icon_play)
                } else {
                    mediaPlayer.start()
                    btnPlay.setImageResource(R.drawable.icon_pause)
                }

            }

            // Steps back 5 s, floored at 0: from 12000 ms it seeks to 7000 ms, and from 3000 ms it
            // seeks to 0.
            R.id.btn_back_up -> {
                if ((mediaPlayer.currentPosition - 5000) > 0) {
                    mediaPlayer.seekTo(mediaPlayer.currentPosition - 5000L, MediaPlayer.SEEK_CLOSEST)
                } else {
                    mediaPlayer.seekTo(0, MediaPlayer.SEEK_CLOSEST)
                }
            }

            // Steps forward 5 s, capped at the duration: with a 60000 ms video at 57000 ms, 62000
            // is not below 60000, so it seeks to 60000.
            R.id.btn_go_forward -> {

                if ((mediaPlayer.currentPosition + 5000) < duration) {
                    mediaPlayer.seekTo(mediaPlayer.currentPosition + 5000L, MediaPlayer.SEEK_CLOSEST)
                } else {
                    mediaPlayer.seekTo(duration, MediaPlayer.SEEK_CLOSEST)
                }
            }

            // isLandscape names the orientation the next tap asks for, and it is flipped after
            // each request. The surface is resized 100 ms later rather than at once, so the sizes
            // are read after the orientation change.
            R.id.btn_full_screen -> {
                if (isLandscape) {
                    requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE // 设置横屏模式

                } else {
                    requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT // 设置竖屏模式
                }
                isLandscape = !isLandscape
                btnFullScreen.postDelayed({
                    adjustVideoSize()
                }, 100)
            }

            R.id.tv_speed -> {
                showSpeedPopup()
            }
        }
    }

    /**
     * 显示倍速窗口
     */
    private fun showSpeedPopup() {
        // 加载布局
        val popupView =
            LayoutInflater.from(this).inflate(R.layout.view_speed_popup, null)

        // 创建 PopupWindow
        val width =
            (resources.getDimension(R.dimen.dp_100)).toInt()  // 获取 dp_100 的像素值并转换为 Int// 设置宽度
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        val popupWindow = PopupWindow(popupView, width, height, true)
        // 设置子元素的点击事件
        val speedHalf = popupView.findViewById<TextView>(R.id.speedHalf).apply {
            setOnClickListener { onSpeedHalfClick(popupWindow) }
        }

        val speed1 = popupView.findViewById<TextView>(R.id.speed1).apply {
            setOnClickListener { onSpeed1Click(popupWindow) }
        }

        val speed2 = popupView.findViewById<TextView>(R.id.speed2).apply {
            setOnClickListener { onSpeed2Click(popupWindow) }
        }

        val speed3 = popupView.findViewById<TextView>(R.id.speed3).apply {
            setOnClickListener { onSpeed3Click(popupWindow) }
        }
        when (mediaPlayer.playbackParams.speed) {
            0.5f -> speedHalf.isSelected =true
            1f -> speed1.isSelected =true
            2f -> speed2.isSelected =true
            3f -> speed3.isSelected =true
        }

        // 弹出窗口

        popupWindow.isOutsideTouchable = true
        // Drops below the speed button, shifted 100 pixels left.
        popupWindow.showAsDropDown(btnSpeed,-100,0)  // 锚点为倍速按钮
    }

    /**
     * Each of these four handlers applies one fixed speed and then dismisses the popup that it was
     * given.
     */
    private fun onSpeedHalfClick(popupWindow: PopupWindow) {
        setPlaybackSpeed(0.5f)
        popupWindow.dismiss()
    }

    private fun onSpeed1Click(popupWindow: PopupWindow) {
        setPlaybackSpeed(1f)
        popupWindow.dismiss()
    }

    private fun onSpeed2Click(popupWindow: PopupWindow) {
        setPlaybackSpeed(2f)
        popupWindow.dismiss()
    }

    private fun onSpeed3Click(popupWindow: PopupWindow) {
        setPlaybackSpeed(3f)
        popupWindow.dismiss()
    }

    /**
     * 设置倍速
     */
    private fun setPlaybackSpeed(speed: Float) {
        val playbackParams = PlaybackParams().apply {
            this.speed = speed
        }
        mediaPlayer.playbackParams = playbackParams
    }

    /**
     * The timer is cancelled after the release, so a tick that runs in between hits the released
     * player and is caught in startProgressTimer.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
        progressTimer.cancel()
    }

    /**
     * Only pauses when playing and sets the play icon; the progress timer keeps ticking while the
     * activity is paused.
     */
    override fun onPause() {
        super.onPause()
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            btnPlay.setImageResource(R.drawable.icon_play)
        }
    }
}
