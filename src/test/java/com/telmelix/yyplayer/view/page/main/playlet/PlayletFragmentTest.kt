package com.telmelix.yyplayer.view.page.main.playlet

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.view.page.main.MainActivity
import com.telmelix.yyplayer.view.page.main.playlet.collect.CollectPlayletActivity
import com.telmelix.yyplayer.view.page.pay.PayActivity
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
    fun gridShowsServerPlayletsAndSendsNonMemberToPay() {
        PlayletTestKit.start()
        val expected = PlayletTestKit.playlets()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = PlayletFragment()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val rv = fragment.requireView().findViewById<RecyclerView>(R.id.rv_playlet)
        PlayletTestKit.waitFor("playlet list") { rv.adapter!!.itemCount == expected.size }
        PlayletTestKit.waitFor("first card") { rv.findViewHolderForAdapterPosition(0) != null }
        val card = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(expected[0].title, card.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("共${expected[0].num}集", card.findViewById<TextView>(R.id.tv_count).text.toString())

        // A guest is no member: tapping a playlet opens the pay page, not the player.
        shadowOf(main).clearNextStartedActivities()
        PlayletTestKit.clickRow(rv, 0)
        assertEquals(PayActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        fragment.requireView().findViewById<TextView>(R.id.btn_my_playlet).performClick()
        val mine = shadowOf(main).nextStartedActivity
        assertEquals(CollectPlayletActivity::class.java.name, mine.component!!.className)
        assertFalse(mine.getBooleanExtra("IS_HISTORY", false))
        fragment.requireView().findViewById<TextView>(R.id.btn_playlet_history).performClick()
        assertTrue(shadowOf(main).nextStartedActivity.getBooleanExtra("IS_HISTORY", false))
    }
}
