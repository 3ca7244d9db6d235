/*
 * Tests the screen that lists collected or watched playlets, fed from rows the setup stores in
 * PlayletDataManager. Playlet 1 is collected and watched, 2 is only collected, and 3 is only
 * watched. The IS_HISTORY extra chooses the list, rows are read as title/episode strings, and the
 * edit mode reached through btn_setting lets rows be ticked and deleted. After a delete, each test
 * checks both stored lists, so removing an entry from one list must leave the other untouched.
 */
package com.telmelix.yyplayer.view.page.main.playlet.collect

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.database.PlayletDataManager
import com.telmelix.yyplayer.model.entity.response.PlayletData
import com.telmelix.yyplayer.view.page.main.playlet.PlayletTestKit
import com.telmelix.yyplayer.view.page.main.playlet.PlayletTestKit.clickRow
import com.telmelix.yyplayer.view.page.splash.CoreKit.waitFor
import com.telmelix.yyplayer.view.page.main.playlet.play.PlayletPlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CollectPlayletActivityTest {

    /**
     * Builds a local row in which only id, title, the watched index and the two flags matter to
     * these tests. watched is zero-based and the screen shows watched + 1, so 2 becomes 已看到3集, 0
     * becomes 已看到1集 and 5 becomes 已看到6集.
     */
    private fun playlet(id: Int, collected: Boolean, history: Boolean, watched: Int) = PlayletData(
        id = id, title = "短剧$id", cover = "", introduce = "简介$id", serialize = 0, num = 20, hot = 0,
        episodeNumb = watched, isCollected = collected, isHistory = history
    )

    @Before
    fun setUp() {
        PlayletTestKit.start()
        PlayletDataManager.add(playlet(1, collected = true, history = true, watched = 2))
        PlayletDataManager.add(playlet(2, collected = true, history = false, watched = 0))
        PlayletDataManager.add(playlet(3, collected = false, history = true, watched = 5))
    }

    private fun open(history: Boolean): CollectPlayletActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CollectPlayletActivity::class.java)
        // The extra is put only for history, so the collected list is opened with no IS_HISTORY
        // extra at all.
        if (history) intent.putExtra("IS_HISTORY", true)
        return Robolectric.buildActivity(CollectPlayletActivity::class.java, intent).setup().get()
    }

    /**
     * Idles the main looper, then waits until every adapter item has a child view, because
     * findViewHolderForAdapterPosition returns null for items not yet laid out. Each row is read
     * as title/episode, for example 短剧1/已看到3集.
     */
    private fun rows(a: CollectPlayletActivity): List<String> {
        val rv = a.findViewById<RecyclerView>(R.id.recycler_view)
        shadowOf(Looper.getMainLooper()).idle()
        waitFor("rows") { rv.childCount == rv.adapter!!.itemCount }
        return (0 until rv.adapter!!.itemCount).map {
            rv.findViewHolderForAdapterPosition(it)!!.itemView.run {
                findViewById<TextView>(R.id.value_title).text.toString() + "/" + findViewById<TextView>(R.id.value_episode).text
            }
        }
    }

    /**
     * Clicks a view and runs the main looper's queue, so the screen's reaction is visible to the
     * next assertion.
     */
    private fun click(a: CollectPlayletActivity, id: Int) {
        a.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun collectedListPlaysAndUncollectsTheSelected() {
        val a = open(history = false)
        assertEquals(listOf("短剧1/已看到3集", "短剧2/已看到1集"), rows(a))
        val rv = a.findViewById<RecyclerView>(R.id.recycler_view)
        clickRow(rv, 0)
        val play = shadowOf(a).nextStartedActivity
        assertEquals(PlayletPlayActivity::class.java.name, play.component!!.className)
        assertEquals(1, play.getParcelableExtra<PlayletData>("PALYLET_DATA")!!.id)

        click(a, R.id.btn_setting)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.group_function).visibility)
        // Rows are read again after entering edit mode, so the holders are bound before their tick
        // boxes are checked.
        rows(a)
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.select_box).visibility)
        clickRow(rv, 0)
        click(a, R.id.btn_delete)
        assertEquals(listOf("短剧2/已看到1集"), rows(a))
        // Un-collecting keeps the watch history.
        assertEquals(listOf(2), PlayletDataManager.getAllCollect().map { it.id })
        assertEquals(listOf(1, 3), PlayletDataManager.getAllHistory().map { it.id }.sorted())
        // The row is not stored ticked, so the history list's edit mode does not start with it ticked.
        assertTrue(PlayletDataManager.getAllHistory().none { it.selected })
        click(a, R.id.btn_finish)
        assertEquals(View.GONE, a.findViewById<View>(R.id.group_function).visibility)
    }

    @Test
    fun deletingAllHistoryKeepsTheCollection() {
        val a = open(history = true)
        assertEquals("观看历史", a.findViewById<TextView>(R.id.value_title).text.toString())
        assertEquals(listOf("短剧1/已看到3集", "短剧3/已看到6集"), rows(a))
        click(a, R.id.btn_setting)
        click(a, R.id.btn_all_pick)
        click(a, R.id.btn_delete)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.empty_view).visibility)
        assertEquals(emptyList<Int>(), PlayletDataManager.getAllHistory().map { it.id })
        assertEquals(listOf(1, 2), PlayletDataManager.getAllCollect().map { it.id }.sorted())
    }
}
