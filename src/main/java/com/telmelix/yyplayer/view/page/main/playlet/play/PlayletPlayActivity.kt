/*
 * Plays the episodes of one playlet in a MediaPlayer drawn on a SurfaceView, and shows playlet
 * details, collect state, speed, episode picking and a seek bar around it. The intent supplies the
 * playlet; the view model loads its episodes and publishes a video URL for the chosen episode.
 * Each URL replaces the player, and a 500 ms timer then drives the progress labels, auto-hides the
 * controls, leaves seek mode and asks for the next episode at the end. onPause stops playback and
 * the timer, and onResume restarts both on the current player.
 */
package com.telmelix.yyplayer.view.page.main.playlet.play

import android.content.Intent
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.Lifecycle

import com.bumptech.glide.Glide
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.mvvm.BaseVMActivity
import com.telmelix.yyplayer.database.PlayletDataManager
import com.telmelix.yyplayer.model.entity.local.StatusBack
import com.telmelix.yyplayer.model.entity.response.PlayletData
import com.telmelix.yyplayer.model.entity.response.PlayletEpData
import com.telmelix.yyplayer.utils.TimeFormatter
import com.telmelix.yyplayer.view.widget.glide.GlideRoundedCornersTransform

import java.util.Timer
import java.util.TimerTask

import log.LogUtils

class PlayletPlayActivity : BaseVMActivity<PlayletViewModel>() {
    private val groupParent by lazy {
        findViewById<ConstraintLayout>(R.id.group_parent)
    }
    private val surfaceView by lazy {
        findViewById<SurfaceView>(R.id.surface_view)
    }
    private val guideTop by lazy {
        findViewById<Guideline>(R.id.guide_top)
    }
    private val btnBack by lazy {
        findViewById<ImageView>(R.id.btn_back)
    }
    private val valueTitle by lazy {
        findViewById<TextView>(R.id.value_title)
    }
    private val btnSpeed by lazy {
        findViewById<ImageView>(R.id.btn_speed)
    }
    private val groupControl by lazy {
        findViewById<ConstraintLayout>(R.id.group_control)
    }
    private val btnPlay by lazy {
        findViewById<ImageView>(R.id.btn_play)
    }
    private val ivCover by lazy {
        findViewById<ImageView>(R.id.iv_cover)
    }
    private val valueName by lazy {
        findViewById<TextView>(R.id.value_name)
    }
    private val valueDes by lazy {
        findViewById<TextView>(R.id.value_des)
    }
    private val btnCollect by lazy {
        findViewById<ImageView>(R.id.btn_collect)
    }
    private val progressBar by lazy {
        findViewById<ProgressBar>(R.id.progress_bar)
    }
    private val groupProgress by lazy {
        findViewById<ConstraintLayout>(R.id.group_progress)
    }
    private val valueCurrentDuration by lazy {
        findViewById<TextView>(R.id.value_current_duration)
    }
    private val valueDuration by lazy {
        findViewById<TextView>(R.id.value_duration)
    }
    private val seekBarAdjust by lazy {
        findViewById<SeekBar>(R.id.seek_bar_adjust)
    }
    private val btnPickEpisode by lazy {
        findViewById<TextView>(R.id.btn_pick_episode)
    }
    /**
     * Created anew on each episode-picker tap and kept so a new video URL can rebind the open
     * dialog.
     */
    private var mEpisodeDialog: PlayletEpisodeDialog? = null
    /**
     * Null until the first URL arrives; each new URL releases it and puts a fresh player here.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Recorded when the surface is created and handed to each player as its display; it is null if
     * a URL arrives before that, and onResume sets the display again.
     */
    private var surfaceHolder: SurfaceHolder? = null

    /**
     * Kept after a speed is picked so that each later player is prepared at the same speed.
     */
    private var playbackParams: PlaybackParams? = null

    private var isGroupControlShow = false
    /**
     * Counts 500 ms timer ticks while the controls are visible and playing; reaching
     * controlHideTime (4 ticks, about 2 s) hides them.
     */
    private var controlCounter = 0
    private val controlHideTime = 4
    private var isSeekMode = false
    /**
     * Counts ticks since the seek bar last changed; reaching seekModeHideTime (8 ticks, about 4 s)
     * leaves seek mode.
     */
    private var seekModeCounter = 0
    private val seekModeHideTime = 8
    private var progressTimer: Timer? = null
    /**
     * Stops the timer from calling playNext more than once for the same player; setPlayerSource
     * clears it.
     */
    private var nextRequested = false
    /**
     * Registered as a property initializer so registration happens before the activity starts,
     * which the result API requires. An OK result with an episode under "PLAYLET_EP_DATA" becomes
     * the selected episode.
     */
    private var infoLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val picked = result.data?.getParcelableExtra<PlayletEpData>("PLAYLET_EP_DATA")
                if (picked != null) {
                    viewModel.selectEpisode(picked)
                }
            }
        }


    override fun getLayoutId() = R.layout.activity_playlet_play
    /**
     * Without a playlet in the intent the screen returns early, so no data is bound and no surface
     * callback is added.
     */
    override fun onReady() {
        super.onReady()
        viewModel.setPlaylet(intent.getParcelableExtra<PlayletData>("PALYLET_DATA"))
        if (viewModel.getPlaylet() == null) return
        bindPlayletData()
        surfaceView.holder.addCallback(surfaceCallback)
    }

    override fun initData() {
        btnBack.setOnClickListener { onBackClick(it) }
        btnPickEpisode.setOnClickListener { onPickEpisodeClick(it) }
        valueName.setOnClickListener { onInfoClick(it) }
        btnCollect.setOnClickListener { onCollectClick(it) }
        surfaceView.setOnClickListener { onGroupControlClick(it) }
        btnPlay.setOnClickListener { onPlayClick(it) }
        btnSpeed.setOnClickListener { onSpeedClick(it) }
        progressBar.setOnClickListener { onProgressClick(it) }
    }

    /**
     * The video URL observer both swaps the player and refreshes an open episode dialog, which
     * assumes the episode list is already loaded.
     */
    override fun onInit() {
        super.onInit()
        viewModel.getSelectedEpisode().observe(this) {
            valueTitle.text = it.title
        }
        viewModel.getStatus().observe(this) { status: StatusBack ->
            when (status.status) {
                // Only this status shows anything: its extra as a toast.
                12 -> showToast(status.extra.toString())
            }
        }
        viewModel.getVideoUrl().observe(this) { url ->
            setPlayerSource(url)
            mEpisodeDialog?.bindData(viewModel.getPlaylet()!!, viewModel.getEpisodes().value!!)
        }
    }

    /**
     * The old player is released before a new one is built so two players never play at once.
     * Progress maxima are in whole seconds: a duration of 65400 ms gives 65.
     */
    private fun setPlayerSource(url: String) {
        mediaPlayer?.release()
        mediaPlayer = null
        nextRequested = false
        MediaPlayer().also { mediaPlayer = it }.apply {
            setDisplay(surfaceHolder)
            setDataSource(url)
            setOnBufferingUpdateListener(bufferingListener)
            setOnPreparedListener {
                this@PlayletPlayActivity.playbackParams?.apply { it.playbackParams = this }
                progressBar.max = it.duration / 1000
                seekBarAdjust.max = it.duration / 1000
                btnPlay.isSelected = false
                adjustSurfaceSize()
                // Playback and the progress timer start 50 ms after the surface is resized, unless
                // the screen has left the foreground meanwhile; onResume starts them then.
                btnPlay.postDelayed({
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        start()
                        startProgressTimer()
                    }
                }, 50)
            }
            setOnCompletionListener {}
            prepareAsync()
        }
    }

    /**
     * Seek mode swaps the thin progress bar for the adjustable seek bar and hides the controls.
     * The seek bar starts at the current second, any change resets the idle counter so dragging
     * keeps it open, and releasing it seeks to progress × 1000 ms. Leaving shows the progress bar
     * again and hides both groups.
     */
    fun setSeekMode(enabled: Boolean) {
        if (enabled) {
            isSeekMode = true
            progressBar.visibility = View.INVISIBLE
            groupProgress.visibility = View.VISIBLE
            groupControl.visibility = View.INVISIBLE
            seekModeCounter = 0
            seekBarAdjust.progress = (mediaPlayer?.currentPosition ?: 0) / 1000
            seekBarAdjust.setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    seekModeCounter = 0
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    LogUtils.d("seekbar：onStartTrackingTouch")
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    mediaPlayer?.apply {
                        val move = seekBar!!.progress * 1000
                        mediaPlayer?.seekTo(move)
                        LogUtils.d("seekbar：onStopTrackingTouch ${move}")
                    }
                }
            })

        } else {
            isSeekMode = false
            progressBar.visibility = View.VISIBLE
            groupProgress.visibility = View.INVISIBLE
            groupControl.visibility = View.INVISIBLE
            seekModeCounter = 0

        }
    }

    /**
     * The params are stored as well as applied, so a player made later by setPlayerSource picks up
     * the same speed.
     */
    private fun setPlaySpeed(playbackSpeed: Float) {
        playbackParams = PlaybackParams().apply {
            setSpeed(playbackSpeed)
        }
        mediaPlayer?.playbackParams = playbackParams!!
    }

    /**
     * The collect flag is set from whether the saved collect list holds an entry with this
     * playlet's id. Loading the episodes is what later leads the view model to publish a video
     * URL.
     */
    private fun bindPlayletData() {
        viewModel.getPlaylet()?.apply {
            btnPickEpisode.text = "选集·全${num}集"
            valueDes.text = introduce
            valueName.text = title
            val ret = PlayletDataManager.getAllCollect().firstOrNull { it.id == id }
            isCollected = (ret != null)
            btnCollect.isSelected = isCollected
            Glide.with(this@PlayletPlayActivity).load(cover)
                .optionalTransform(
                    GlideRoundedCornersTransform(4F, GlideRoundedCornersTransform.CornerType.ALL)
                )
                .into(ivCover)
            viewModel.loadEpisodes(id) {
                showToast("继续上次播放")
            }
        }
    }

    /**
     * Does nothing until episodes are loaded. showNow attaches the dialog at once so bindData runs
     * on a shown dialog.
     */
    private fun showEpisodeDialog() {
        viewModel.getEpisodes().value ?: return
        mEpisodeDialog = PlayletEpisodeDialog()
        mEpisodeDialog?.showNow(supportFragmentManager, "PlayletEpisodeDialog")
        mEpisodeDialog?.bindData(viewModel.getPlaylet()!!, viewModel.getEpisodes().value!!)
        mEpisodeDialog?.setCallBack(object : PlayletEpisodeDialog.EpisodeSelectCallback {
            // Picking an episode hands it to the view model, whose new URL then replaces the
            // player.
            override fun onEpisodeSelected(epData: PlayletEpData) {
                viewModel.selectEpisode(epData)
                mEpisodeDialog?.dismiss()
            }

            // Keeps the collect button here in step with the dialog and saves the playlet through
            // the same add call used by onCollectClick.
            override fun onCollectChanged(collected: Boolean) {
                viewModel.getPlaylet()!!.isCollected = collected
                btnCollect.isSelected = collected
                PlayletDataManager.add(viewModel.getPlaylet()!!)
            }

        })
    }

    /**
     * The option matching the player's current speed is marked; with no player or any other speed,
     * 1x is marked. Each option sets the speed and closes the popup.
     */
    private fun showSpeedPopup() {
        val inflater = LayoutInflater.from(this)
        val popupView: View = inflater.inflate(R.layout.item_speed, null)
        val pWidth = resources.getDimension(R.dimen.dp_120).toInt()
        val popupWindow = PopupWindow(popupView, pWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val speed0 = popupView.findViewById<TextView>(R.id.btn_speed_0)
        val speed1 = popupView.findViewById<TextView>(R.id.btn_speed_1)
        val speed2 = popupView.findViewById<TextView>(R.id.btn_speed_2)
        val speed3 = popupView.findViewById<TextView>(R.id.btn_speed_3)
        val value = mediaPlayer?.playbackParams?.speed
        when (value) {
            0.5f -> speed0.isSelected = true
            1.0f -> speed1.isSelected = true
            2.0f -> speed2.isSelected = true
            3.0f -> speed3.isSelected = true
            else -> speed1.isSelected = true
        }
        speed0.setOnClickListener {
            setPlaySpeed(0.5f)
            popupWindow.dismiss()
        }
        speed1.setOnClickListener {
            setPlaySpeed(1f)
            popupWindow.dismiss()
        }
        speed2.setOnClickListener {
            setPlaySpeed(2f)
            popupWindow.dismiss()
        }
        speed3.setOnClickListener {
            setPlaySpeed(3f)
            popupWindow.dismiss()
        }
        popupWindow.isOutsideTouchable = true
        // Shown below the speed button and shifted 100 px to the left.
        popupWindow.showAsDropDown(btnSpeed, -100, 0)
    }

    /**
     * Scales the surface to fit inside the parent while keeping the video's aspect ratio, using
     * integer maths. For example, a 1920×1080 video in a 1080×2340 parent has the wider ratio
     * (1.78 > 0.46), so it becomes 1080 wide and 1080×1080/1920 = 607 high.
     */
    private fun adjustSurfaceSize() {
        var videoWidth = mediaPlayer!!.videoWidth
        var videoHeight = mediaPlayer!!.videoHeight
        var screenWidth = groupParent.width
        var screenHeight = groupParent.height
        LogUtils.d("surfaceCreated videoWidth = $videoWidth,videoHeight = $videoHeight,screenWidth = $screenWidth,screenHeight = $screenHeight")
        // A size not yet known keeps the surface as it is.
        if (videoWidth == 0 || videoHeight == 0) return
        if (videoWidth.toFloat() / videoHeight > screenWidth.toFloat() / screenHeight) {
            videoHeight = videoHeight * screenWidth / videoWidth
            videoWidth = screenWidth
        } else {
            videoWidth = videoWidth * screenHeight / videoHeight
            videoHeight = screenHeight
        }
        val layoutParams = surfaceView.layoutParams
        layoutParams.width = videoWidth
        layoutParams.height = videoHeight
        surfaceView.layoutParams = layoutParams
    }

    /**
     * Any running timer is cancelled first so only one ticks. The task fires at once and then
     * every 500 ms on the timer's own thread, so all view work is posted to the UI thread. Any
     * exception in a tick is caught and dropped, and the next tick runs as usual.
     */
    private fun startProgressTimer() {
        progressTimer?.cancel()
        progressTimer = Timer()
        progressTimer?.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    try {
                        // The play button shows its selected state whenever a player exists and is
                        // not playing, which is how play and pause taps get reflected.
                        btnPlay.isSelected = mediaPlayer?.isPlaying == false
                        valueCurrentDuration.text =
                            TimeFormatter.formatMinutesSeconds(
                                (mediaPlayer?.currentPosition
                                    ?: 0).toLong()
                            )
                        valueDuration.text =
                            "/" + TimeFormatter.formatMinutesSeconds(
                                (mediaPlayer?.duration
                                    ?: 0).toLong()
                            )
                        progressBar.progress = (mediaPlayer?.currentPosition ?: 0) / 1000
                        // Progress is in whole seconds, so this fires once the position reaches
                        // the last whole second. For example, 65400 ms gives max 65, and from
                        // 65000 ms on the next episode is requested, once for each player.
                        if (progressBar.progress == progressBar.max && !nextRequested) {
                            progressBar.progress = 0
                            nextRequested = true
                            viewModel.playNext()
                        }
                        // Controls count down only while playing, so they stay up while paused.
                        // The counter is reset only when they hide, so a later tap starts from
                        // zero.
                        if (groupControl.visibility == View.VISIBLE && mediaPlayer?.isPlaying == true) {
                            controlCounter += 1
                            if (controlCounter >= controlHideTime) {
                                groupControl.visibility = View.INVISIBLE
                                isGroupControlShow = false
                                controlCounter = 0
                            }
                        }
                        // Only the seek bar's own changes reset this counter, so the timer closes
                        // seek mode after 8 idle ticks.
                        if (isSeekMode) {
                            seekModeCounter += 1
                            if (seekModeCounter >= seekModeHideTime) {
                                setSeekMode(false)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }, 0, 500)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Only the player changes here; the next timer tick updates the button.
     */
    private fun onPlayClick(view: View) {
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
        } else {
            mediaPlayer?.start()
        }
    }

    private fun onInfoClick(view: View) {
        infoLauncher.launch(
            Intent(this, PlayletInfoActivity::class.java)
                .putExtra("PALYLET_DATA", viewModel.getPlaylet())
                .putParcelableArrayListExtra(
                    "PLAYLET_EP_LIST_DATA",
                    viewModel.getEpisodes().value
                )
        )
    }

    /**
     * Flips the collect flag and saves the playlet in both directions through
     * PlayletDataManager.add.
     */
    private fun onCollectClick(view: View) {
        viewModel.getPlaylet()!!.isCollected = !viewModel.getPlaylet()!!.isCollected
        btnCollect.isSelected = viewModel.getPlaylet()!!.isCollected
        PlayletDataManager.add(viewModel.getPlaylet()!!)
    }

    private fun onProgressClick(view: View) {
        LogUtils.d("groupControl mProgressBar")
        setSeekMode(true)
    }

    private fun onSpeedClick(view: View) {
        showSpeedPopup()
    }

    /**
     * Tapping the video only shows the controls; the timer hides them again.
     */
    private fun onGroupControlClick(view: View) {
        LogUtils.d("groupControl click")
        groupControl.visibility = View.VISIBLE
        isGroupControlShow = true
    }

    private fun onPickEpisodeClick(view: View) {
        showEpisodeDialog()
    }

    /**
     * Only surfaceCreated stores anything: the holder that players use as their display.
     */
    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            LogUtils.d("SurfaceHolder surfaceCreated")
            surfaceHolder = holder
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            LogUtils.d("SurfaceHolder，width = $width,height = $height")
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            LogUtils.d("SurfaceHolder surfaceDestroyed")
        }
    }

    private val bufferingListener = MediaPlayer.OnBufferingUpdateListener { mp, percent ->
        LogUtils.d("onBufferingUpdateListener $percent")
    }


    /**
     * Releases the player and stops the timer so no tick runs against a finished screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("onDestroy")
        mediaPlayer?.release()
        progressTimer?.cancel()
    }

    /**
     * Marks the play button as paused and stops the timer, so no tick runs and no next episode is
     * requested while in the background.
     */
    override fun onPause() {
        super.onPause()
        LogUtils.d("onPause")
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer!!.pause()
            btnPlay.isSelected = true
        }
        progressTimer?.cancel()
    }

    /**
     * On the first resume there is no player yet, and the prepared listener starts playback. Later
     * resumes wait 111 ms, then reattach the display and start.
     */
    override fun onResume() {
        super.onResume()
        if (mediaPlayer != null) {
            surfaceView.holder.addCallback(surfaceCallback)
            btnPlay.postDelayed({
                mediaPlayer?.setDisplay(surfaceHolder)
                mediaPlayer?.start()
            }, 111)
            LogUtils.d("onResume postDelayed")
            startProgressTimer()
        }
    }
}
