/*
 * Robolectric tests for the two players, using Robolectric's ShadowMediaPlayer and the
 * ParamsShadowMediaPlayer shadow from the Config. VideoPlayActivity plays one file path, and
 * VideoPlayListActivity plays a stored folder's videos in turn, wrapping back to the first. Each
 * test checks seeking, pausing, the speed popup, the progress timer that hides the controls, and
 * that coming back after stop keeps the position but leaves playback paused. Playback is asserted
 * only after the test helper surface(true) is called.
 */
package com.telmelix.yyplayer.view.page.video.play

import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.database.VideoFilesDataManager
import com.telmelix.yyplayer.model.entity.bean.LocalVideoData
import com.telmelix.yyplayer.model.entity.bean.VideoFilesData
import com.telmelix.yyplayer.view.page.*
import com.telmelix.yyplayer.view.page.splash.CoreKit
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ParamsShadowMediaPlayer::class])
class VideoPlayActivityTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Filled by the create listener in the list test, so it always holds the newest MediaPlayer.
     */
    private var player: MediaPlayer? = null

    /**
     * Writes the file and registers it with the given duration in milliseconds.
     */
    private fun video(name: String, ms: Int): File = writeFile(app.cacheDir, name).also { registerVideo(it, ms) }

    /**
     * The speed menu is a PopupWindow, so its items are read from the latest popup the application
     * saw.
     */
    private fun popupItem(id: Int) = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow.contentView.findViewById<TextView>(id)

    @Test
    fun playsLocalFileWithControlsAndSurvivesComingBack() {
        val file = video("movie.mp4", 20_000)
        val controller = Robolectric.buildActivity(
            VideoPlayActivity::class.java,
            Intent(app, VideoPlayActivity::class.java).putExtra("video_path", file.path)
        ).setup()
        val activity = controller.get()
        activity.surface(true)
        val player = activity.mediaPlayer
        assertTrue(player.isPlaying)
        // A 20 000 ms file shows as 00:00:20, and the bar's maximum is 20, which puts the bar in
        // whole seconds.
        assertEquals("00:00:20", activity.findViewById<TextView>(R.id.value_count_time).text)
        val bar = activity.findViewById<ProgressBar>(R.id.progress_bar)
        assertEquals(20, bar.max)

        // Forward jumps 5 s. After the buffering callback the bar reads 5, the position in
        // seconds, and not 50 % of 20.
        activity.click(R.id.btn_go_forward)
        assertEquals(5, player.currentPosition / 1000)
        activity.bufferingListener.onBufferingUpdate(player, 50)
        assertEquals(5, bar.progress)
        activity.click(R.id.btn_back_up)
        assertEquals(0, player.currentPosition / 1000)
        activity.click(R.id.btn_play)
        assertFalse(player.isPlaying)
        activity.click(R.id.btn_play)
        assertTrue(player.isPlaying)

        activity.click(R.id.tv_speed)
        // The popup marks the current 1x speed. Choosing speed2 sets the player's speed to 2.
        assertTrue(popupItem(R.id.speed1).isSelected)
        popupItem(R.id.speed2).performClick()
        assertEquals(2f, player.playbackParams.speed)

        activity.click(R.id.btn_full_screen)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)

        // the progress timer ticks every 500 ms and hides the controls after four ticks
        Thread.sleep(2_500)
        idle()
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.group_control).visibility)
        activity.click(R.id.parent_group)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.group_control).visibility)

        // On completion the video restarts from 0 and keeps playing.
        shadowOf(player).invokeCompletionListener()
        assertTrue(player.isPlaying)
        assertEquals(0, player.currentPosition)

        // Coming back keeps the video where it was, paused.
        activity.click(R.id.btn_go_forward)
        // After stopping and losing the surface, the 5 s position is kept and playback does not
        // resume by itself.
        controller.pause().stop()
        activity.surface(false)
        assertFalse(player.isPlaying)
        controller.restart().start().resume()
        activity.surface(true)
        assertFalse(player.isPlaying)
        assertEquals(5, player.currentPosition / 1000)
        controller.pause().stop().destroy()
    }

    @Test
    fun listPlayerPlaysFolderInTurnAndClosesWithoutOne() {
        // Each MediaPlayer the activity creates is captured, so the checks below follow whichever
        // player is current.
        ShadowMediaPlayer.setCreateListener { mp, _ -> player = mp }
        val files = listOf(video("a.mp4", 3_000), video("b.mp4", 4_000))
        // Two videos of 3 s and 4 s. The first one shown is a.mp4, as the 00:00:03 time confirms.
        val id = VideoFilesDataManager.add(VideoFilesData(title = "旅行", createTime = 1L, videoList = files.mapIndexed { i, f ->
            LocalVideoData().apply { videoUrl = f.path; videoDuration = 3_000L + i * 1_000L }
        }))
        val controller = Robolectric.buildActivity(
            VideoPlayListActivity::class.java,
            Intent(app, VideoPlayListActivity::class.java).putExtra("VIDEO_FILES_DATA_ID", id)
        ).setup()
        val activity = controller.get()
        activity.surface(true)
        val count = activity.findViewById<TextView>(R.id.value_count_time)
        assertEquals("00:00:03", count.text)
        assertTrue(player!!.isPlaying)

        activity.click(R.id.btn_speed)
        popupItem(R.id.speed_0_5).performClick()
        assertEquals(0.5f, player!!.playbackParams.speed)
        // Each completion loads the next path: a to b, then b back to a, so the order wraps
        // around.
        for (next in listOf(files[1], files[0])) {
            shadowOf(player).invokeCompletionListener()
            idleMs(100)
            assertEquals(DataSource.toDataSource(next.path), shadowOf(player).dataSource)
        }
        assertEquals("00:00:03", count.text)

        // Three videos played, one progress task: shown controls hide after four ticks, not sooner.
        val controls = activity.findViewById<View>(R.id.group_control)
        // Polls on real time, because the controls hide on the progress timer.
        CoreKit.waitFor("controls hidden") { controls.visibility == View.INVISIBLE }
        activity.click(R.id.group_parent)
        // One second after showing the controls is only two ticks, so they must still be visible.
        Thread.sleep(1_000)
        idle()
        assertEquals(View.VISIBLE, controls.visibility)

        // Coming back keeps the video where it was, paused.
        player!!.seekTo(1_000)
        controller.pause().stop()
        activity.surface(false)
        controller.restart().start().resume()
        activity.surface(true)
        assertEquals(DataSource.toDataSource(files[0].path), shadowOf(player).dataSource)
        assertEquals(1_000, player!!.currentPosition)
        assertFalse(player!!.isPlaying)

        // A missing id (-1) and a folder with no videos both finish the list player right away.
        for (extra in listOf(-1L, VideoFilesDataManager.add(VideoFilesData(title = "空", createTime = 2L)))) {
            val intent = Intent(app, VideoPlayListActivity::class.java).putExtra("VIDEO_FILES_DATA_ID", extra)
            assertTrue(Robolectric.buildActivity(VideoPlayListActivity::class.java, intent).setup().get().isFinishing)
        }
    }
}
