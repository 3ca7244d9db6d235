/*
 * Tests the playlet player screen against server data and Robolectric's ShadowMediaPlayer. Setup
 * picks a playlet with at least two episodes, registers each episode's play URL as a source, and
 * records every MediaPlayer the screen creates, in order, so players[n - 1] is the n-th one. Each
 * test launches the screen through an ActivityController kept in a field, so tearDown can move it
 * through pause, stop and destroy. assertPlaying links a started player to an episode by checking
 * its data source, the shown title, the stored last episode and the history row.
 */
package com.telmelix.yyplayer.view.page.main.playlet.play

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.database.PlayletDataManager
import com.telmelix.yyplayer.database.PlayletEpDataManager
import com.telmelix.yyplayer.model.entity.response.PlayletData
import com.telmelix.yyplayer.model.entity.response.PlayletEpData
import com.telmelix.yyplayer.view.page.ParamsShadowMediaPlayer
import com.telmelix.yyplayer.view.page.main.playlet.PlayletTestKit
import com.telmelix.yyplayer.view.page.main.playlet.PlayletTestKit.clickRow
import com.telmelix.yyplayer.view.page.splash.CoreKit.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayletPlayActivityTest {
    /**
     * Length in milliseconds of every registered source; the end-of-episode test advances the
     * clock by exactly this much.
     */
    private val duration = 5000
    /**
     * Filled by the create listener in creation order, so players[1] is the player created for the
     * second episode played.
     */
    private val players = ArrayList<MediaPlayer>()
    private lateinit var playlet: PlayletData
    private lateinit var eps: ArrayList<PlayletEpData>
    private lateinit var urls: List<String>
    /**
     * Null until launch runs, so tearDown does nothing in a test that never built the screen.
     */
    private var controller: ActivityController<PlayletPlayActivity>? = null

    @Before
    fun setUp() {
        PlayletTestKit.start()
        PlayletTestKit.playletWithEpisodes().let { playlet = it.first; eps = it.second }
        // Every play URL the server hands out is a 5 s, 1280x720 video for the shadow player.
        urls = eps.map { PlayletTestKit.playUrl(it) }
        // MediaInfo takes the duration and a preparation delay in milliseconds. A delay of 0 lets
        // prepare finish without waiting.
        urls.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), MediaInfo(duration, 0)) }
        // ReflectionHelpers writes the shadow's fields by name, so setField would throw if those
        // field names were not present.
        ShadowMediaPlayer.setCreateListener { player, shadow ->
            ReflectionHelpers.setField(shadow, "videoWidth", 1280)
            ReflectionHelpers.setField(shadow, "videoHeight", 720)
            players.add(player)
        }
    }

    @After
    fun tearDown() {
        // The safe-call chain skips teardown when launch never ran. Otherwise the screen goes
        // through pause, stop and destroy, in that lifecycle order.
        controller?.pause()?.stop()?.destroy()
    }

    /**
     * The playlet is passed under PALYLET_DATA. Tests that need a different playlet reassign the
     * field before calling launch.
     */
    private fun launch(): PlayletPlayActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), PlayletPlayActivity::class.java)
            .putExtra("PALYLET_DATA", playlet)
        controller = Robolectric.buildActivity(PlayletPlayActivity::class.java, intent).setup()
        return controller!!.get()
    }

    /** Waits for player number [n] (1-based) to play and checks that it plays episode [ep]. */
    private fun assertPlaying(a: Activity, n: Int, ep: Int) {
        // players.size >= n is checked first, so players[n - 1] is never read before the n-th
        // player exists.
        waitFor("player $n") { players.size >= n && shadowOf(players[n - 1]).state == State.STARTED }
        assertEquals(DataSource.toDataSource(urls[ep]), shadowOf(players[n - 1]).dataSource)
        assertEquals(eps[ep].title, a.findViewById<TextView>(R.id.value_title).text.toString())
        // PlayletEpDataManager keeps the last episode per playlet id. The history row's
        // episodeNumb holds the zero-based index, for example 1 for the second episode.
        assertEquals(eps[ep].id, PlayletEpDataManager.getPlayletIdData(playlet.id)!!.id)
        assertEquals(ep, PlayletDataManager.getAllHistory().single { it.id == playlet.id }.episodeNumb)
    }

    private fun click(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    @Config(shadows = [ParamsShadowMediaPlayer::class])
    fun playsFromServerControlsPlaybackAndMovesOnAtTheEnd() {
        val a = launch()
        assertPlaying(a, 1, 0)
        assertEquals("选集·全${playlet.num}集", a.findViewById<TextView>(R.id.btn_pick_episode).text.toString())

        click(a, R.id.btn_play)
        assertEquals(State.PAUSED, shadowOf(players[0]).state)
        click(a, R.id.btn_play)
        assertEquals(State.STARTED, shadowOf(players[0]).state)

        click(a, R.id.progress_bar)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.group_progress).visibility)
        val seek = a.findViewById<SeekBar>(R.id.seek_bar_adjust)
        // The adjust seek bar counts whole seconds, so progress 2 must seek to 2000 ms. Setting
        // progress in code does not call onStopTrackingTouch, so the test calls it directly.
        seek.progress = 2
        shadowOf(seek).onSeekBarChangeListener.onStopTrackingTouch(seek)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2000, players[0].currentPosition)

        click(a, R.id.btn_speed)
        // The speed menu is a PopupWindow, found through the application shadow's
        // latestPopupWindow. Speed 1 starts selected, and choosing speed 2 closes the menu.
        val popup = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow
        assertTrue(popup.contentView.findViewById<View>(R.id.btn_speed_1).isSelected)
        popup.contentView.findViewById<View>(R.id.btn_speed_2).performClick()
        assertFalse(popup.isShowing)

        click(a, R.id.btn_collect)
        assertTrue(a.findViewById<View>(R.id.btn_collect).isSelected)
        assertTrue(PlayletDataManager.getAllCollect().any { it.id == playlet.id })
        click(a, R.id.btn_collect)
        assertFalse(PlayletDataManager.getAllCollect().any { it.id == playlet.id })

        // Play to the end: the progress timer asks for the next episode, once, also when several
        // ticks wait for a busy main thread.
        ShadowSystemClock.advanceBy(Duration.ofMillis(duration.toLong()))
        // Thread.sleep gives real time for the progress timer to fire after the clock jump. The
        // next player must then run at speed 2, so the chosen speed carries over to the next
        // episode.
        Thread.sleep(1_200)
        assertPlaying(a, 2, 1)
        assertEquals(2f, players[1].playbackParams.speed)
    }

    @Test
    fun resumesAtTheLastWatchedEpisode() {
        // Storing the second episode as the last one watched makes the screen start at index 1 and
        // show the resume toast.
        PlayletEpDataManager.add(eps[1].copy())
        // This source reports no video size when prepared.
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        val a = launch()
        assertPlaying(a, 1, 1)
        assertTrue(ShadowToast.showedCustomToast("继续上次播放", R.id.app_toast_message))
    }

    @Test
    fun leavingWhileAnEpisodePreparesStartsItOnlyOnReturn() {
        val a = launch()
        waitFor("player") { players.isNotEmpty() }
        // The screen is paused once a player exists but before it has started. 200 ms of looper
        // time then pass while paused, and the player may start only after resume.
        controller!!.pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertFalse(shadowOf(players[0]).state == State.STARTED)
        controller!!.resume()
        assertPlaying(a, 1, 0)
    }

    @Test
    fun aPlayletTheServerDoesNotKnowShowsItsMessage() {
        // Id 999 is not among the server's playlets, so the screen shows the server's message and
        // never creates a player.
        playlet = playlet.copy(id = 999)
        launch()
        waitFor("message") { ShadowToast.showedCustomToast("短剧不存在", R.id.app_toast_message) }
        assertTrue(players.isEmpty())
    }

    @Test
    fun episodeDialogShowsIntroCollectsAndPlaysTheChosenEpisode() {
        val a = launch()
        assertPlaying(a, 1, 0)
        click(a, R.id.btn_pick_episode)
        val dialog = a.supportFragmentManager.findFragmentByTag("PlayletEpisodeDialog") as PlayletEpisodeDialog
        val root = dialog.requireView()
        assertEquals("共${eps.size}集", root.findViewById<TextView>(R.id.value_episode_count).text.toString())
        assertTrue(dialog.btnEpisode.isSelected)
        dialog.btnIntro.performClick()
        assertTrue(dialog.btnIntro.isSelected)
        assertEquals(playlet.introduce, root.findViewById<TextView>(R.id.value_intro).text.toString())
        assertEquals(0f, root.findViewById<View>(R.id.value_intro).translationX)

        root.findViewById<View>(R.id.btn_collect).performClick()
        assertTrue(a.findViewById<View>(R.id.btn_collect).isSelected)
        assertTrue(PlayletDataManager.getAllCollect().any { it.id == playlet.id })

        dialog.btnEpisode.performClick()
        clickRow(root.findViewById(R.id.rv_episode_grid), 1)
        assertFalse(dialog.isAdded)
        assertPlaying(a, 2, 1)
    }

    @Test
    fun episodeRangesOf24AndScrollToTheCurrentEpisode() {
        val a = launch()
        // showNow adds the dialog synchronously, so its view exists before the grid's layout
        // manager is swapped for one that records every smoothScrollToPosition target.
        val dialog = PlayletEpisodeDialog().also { it.showNow(a.supportFragmentManager, "ranges") }
        val scrolledTo = ArrayList<Int>()
        val grid = dialog.requireView().findViewById<RecyclerView>(R.id.rv_episode_grid)
        grid.layoutManager = object : GridLayoutManager(a, 6) {
            override fun smoothScrollToPosition(rv: RecyclerView, state: RecyclerView.State, position: Int) {
                scrolledTo.add(position)
            }
        }
        // 50 episodes, the 48th playing: ranges 1-24, 25-48 (current), 49-50; the grid goes to position 47.
        val many = ArrayList((1..50).map { PlayletEpData(0, it, "第${it}集", "v$it", playlet.id, it == 48) })
        dialog.bindData(playlet, many)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(47), scrolledTo)
        val ranges = dialog.rvEpisodeList
        fun chips(): List<TextView> {
            // Waits for exactly three chips with no animation running, so the selected states read
            // afterwards are settled.
            waitFor("ranges") { ranges.childCount == 3 && !ranges.isAnimating }
            return (0..2).map { ranges.findViewHolderForAdapterPosition(it)!!.itemView.findViewById(R.id.item_episodeList_title) }
        }
        assertEquals(listOf("1-24", "25-48", "49-50"), chips().map { it.text.toString() })
        assertEquals(listOf(false, true, false), chips().map { it.isSelected })
        // Choosing the third range scrolls the grid to that range's first episode, position 48 for
        // episode 49, and moves the selection to that chip.
        clickRow(ranges, 2)
        assertEquals(listOf(47, 48), scrolledTo)
        assertEquals(listOf(false, false, true), chips().map { it.isSelected })
    }

    @Test
    fun infoPageShowsThePlayletAndReturnsTheChosenEpisode() {
        val a = launch()
        assertPlaying(a, 1, 0)
        click(a, R.id.value_name)
        val request = shadowOf(a).nextStartedActivityForResult
        val info = Robolectric.buildActivity(PlayletInfoActivity::class.java, request.intent).setup().get()
        assertEquals(playlet.title, info.findViewById<TextView>(R.id.valueName).text.toString())
        assertEquals("共${eps.size}集", info.findViewById<TextView>(R.id.valueEpisodeCount).text.toString())
        clickRow(info.findViewById(R.id.rvEpisodeGrid), 1)
        assertTrue(info.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(info).resultCode)
        val result = shadowOf(info).resultIntent
        assertEquals(eps[1].id, result.getParcelableExtra<PlayletEpData>("PLAYLET_EP_DATA")!!.id)
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, result)
        assertPlaying(a, 2, 1)
    }
}
