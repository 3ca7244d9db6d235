/*
 * Checks the home page buttons on MainActivity for guests and for members. A guest gets a reward
 * dialog whose close button leads to PayActivity, and a member goes straight to each feature
 * screen. Rewarded videos grant a free trial on the third granted one. home() builds the main
 * screen, idles and clears started activities, so each check sees only the launches its own clicks
 * made. features pairs each button id with the simple class name that HomeKit.started is expected
 * to report.
 */
package com.telmelix.yyplayer.view.page.main.home

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lorlario.lamaiads.database.LamaiSettings
import com.telmelix.yyplayer.MyApplication
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.view.page.HomeKit
import com.telmelix.yyplayer.view.page.HomeKit.click
import com.telmelix.yyplayer.view.page.HomeKit.started
import com.telmelix.yyplayer.view.page.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Before
    fun setUp() = HomeKit.reset()

    /** The main screen as the process's first; a guest's splash ad from that start is passed over. */
    private fun home(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        HomeKit.idle()
        shadowOf(it).clearNextStartedActivities()
    }

    private val features = listOf(
        R.id.fag_main_btn_p_video to "PrivacyVideoActivity",
        R.id.fag_main_btn_p_photo to "PrivacyPictureActivity",
        R.id.fag_main_btn_window_lock to "WindowLockActivity",
        R.id.fag_main_btn_pwd_set to "PwdSettingActivity"
    )

    @Test
    fun homeButtonsAskRewardThenPay() {
        val a = home()
        // For a guest, the icon-replace button is hidden and the feed ad slot is visible but
        // empty.
        assertEquals(View.GONE, a.findViewById<View>(R.id.fag_main_btn_ic_replace).visibility)
        val feed = a.findViewById<FrameLayout>(R.id.fag_main_group_feed_ad)
        assertEquals(View.VISIBLE, feed.visibility)
        assertEquals(0, feed.childCount)
        features.forEach { (button, _) ->
            click(a, button)
            // Closing the reward dialog instead of watching sends the guest to PayActivity.
            click(HomeKit.dialog(a, "RewardDialog").findViewById(R.id.reward_dialog_btn_close))
            assertEquals("PayActivity", started(a))
        }
    }

    @Test
    fun memberOpensFeaturesWithoutAdOrTrial() {
        HomeKit.login("13800000401", member = true)
        val a = home()
        // Members get no feed ad slot.
        assertEquals(View.GONE, a.findViewById<View>(R.id.fag_main_group_feed_ad).visibility)
        features.forEach { (button, screen) ->
            click(a, button)
            assertEquals(screen, started(a))
        }
    }

    @Test
    fun thirdGrantedRewardedVideoGivesOneTrial() {
        val a = home()
        click(a, R.id.fag_main_btn_window_lock)
        // Before rewardGranted is set, watching leaves the counter at 0 and starts nothing.
        click(HomeKit.dialog(a, "RewardDialog").findViewById(R.id.reward_dialog_btn_watch_reward))
        assertEquals(0, LamaiSettings.rewardedVideo)
        assertEquals(null, started(a))

        // From here each watched video is granted. The dialog shows counts of 0, 1 and 2 before
        // each watch, and the third watch resets the counter to 0 and adds one free trial.
        MyApplication.lamaiAds!!.rewardGranted = true
        repeat(3) {
            click(a, R.id.fag_main_btn_window_lock)
            val dialog = HomeKit.dialog(a, "RewardDialog")
            assertEquals("观看激励视频次数：${it}次", dialog.findViewById<TextView>(R.id.reward_dialog_value_times).text)
            click(dialog.findViewById(R.id.reward_dialog_btn_watch_video))
        }
        assertEquals(0, LamaiSettings.rewardedVideo)
        assertEquals(1, LamaiSettings.freeTrial)
        assertEquals("恭喜获得1次试用次数", HomeKit.toast())
        assertEquals(null, started(a))
        // The next click spends the trial: the feature screen opens and freeTrial drops back to 0.
        click(a, R.id.fag_main_btn_window_lock)
        assertEquals("WindowLockActivity", started(a))
        assertEquals(0, LamaiSettings.freeTrial)
    }
}
