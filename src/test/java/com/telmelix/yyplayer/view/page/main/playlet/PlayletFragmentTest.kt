/*
 * Drives the playlet tab of MainActivity for a member. The tab's list is filled from the server's
 * playlet list, a tapped card opens PlayletPlayActivity, and the two header buttons open the
 * collection and history screens. The setup order is CoreKit.reset, then PlayletTestKit.start for
 * the server and empty local tables, then a member login, all before the activity is built.
 * Expected rows are fetched straight from the repository, so the test compares against the same
 * data the tab shows.
 */
package com.telmelix.yyplayer.view.page.main.playlet

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.model.entity.local.GlobalData
import com.telmelix.yyplayer.model.entity.response.PlayletData
import com.telmelix.yyplayer.view.page.main.MainActivity
import com.telmelix.yyplayer.view.page.main.playlet.collect.CollectPlayletActivity
import com.telmelix.yyplayer.view.page.main.playlet.play.PlayletPlayActivity
import com.telmelix.yyplayer.view.page.pay.PayActivity
import com.telmelix.yyplayer.view.page.splash.CoreKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayletFragmentTest {

    @Test
    fun memberOpensTheTabAndPlaysAPlaylet() {
        CoreKit.reset()
        PlayletTestKit.start()
        CoreKit.login("13977770701", member = true)
        val expected = PlayletTestKit.playlets()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.btnMainPlaylet).performClick()
        // FragmentStateAdapter tags each page fragment f plus its index, so f2 is the third page.
        // The wait needs both the current item and the fragment's view, because the view can
        // appear after the page switch.
        CoreKit.waitFor("playlet tab") {
            main.findViewById<ViewPager2>(R.id.viewPager).currentItem == 2 && main.supportFragmentManager.findFragmentByTag("f2")?.view != null
        }
        val tab = main.supportFragmentManager.findFragmentByTag("f2")!!.requireView()
        val rv = tab.findViewById<RecyclerView>(R.id.rv_playlet)
        CoreKit.waitFor("playlet list") { rv.adapter!!.itemCount == expected.size }
        CoreKit.waitFor("first card") { rv.findViewHolderForAdapterPosition(0) != null }
        val card = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(expected[0].title, card.findViewById<TextView>(R.id.tv_title).text.toString())
        // The count label is built from num, so a num of 20 reads 共20集.
        assertEquals("共${expected[0].num}集", card.findViewById<TextView>(R.id.tv_count).text.toString())

        // Earlier starts are cleared, so nextStartedActivity returns the start caused by this tap.
        shadowOf(main).clearNextStartedActivities()
        PlayletTestKit.clickRow(rv, 0)
        val play = shadowOf(main).nextStartedActivity
        assertEquals(PlayletPlayActivity::class.java.name, play.component!!.className)
        // The playlet travels as a Parcelable extra under the key PALYLET_DATA, spelled exactly as
        // the screen reads it.
        assertEquals(expected[0].id, play.getParcelableExtra<PlayletData>("PALYLET_DATA")!!.id)

        // Once the membership is gone, a tap on the open tab leads to the pay page.
        GlobalData.loginOut()
        // The same row, still on screen, is tapped again; only the login state changed in between.
        PlayletTestKit.clickRow(rv, 0)
        assertEquals(PayActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        tab.findViewById<TextView>(R.id.btn_my_playlet).performClick()
        val mine = shadowOf(main).nextStartedActivity
        assertEquals(CollectPlayletActivity::class.java.name, mine.component!!.className)
        // Both header buttons open CollectPlayletActivity and differ only in IS_HISTORY: false for
        // the collection, true for the history.
        assertFalse(mine.getBooleanExtra("IS_HISTORY", false))
        tab.findViewById<TextView>(R.id.btn_playlet_history).performClick()
        assertTrue(shadowOf(main).nextStartedActivity.getBooleanExtra("IS_HISTORY", false))
    }
}
