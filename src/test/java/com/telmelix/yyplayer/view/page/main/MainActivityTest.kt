/*
 * Tests MainActivity's tabs, the playlet gate, the uninstall shortcut, the splash ad shown when
 * the app returns to the foreground, and the secure-window flag. CoreKit resets state, logs users
 * in as members or non-members, and waits on labelled conditions. comeBack sends a screen to the
 * background, runs a step that brings a screen back, and scans the application's started intents
 * for a SplashAdActivity launch. comeBackToMain also waits for the view model to post a new
 * status, because the main screen reloads the user on resume.
 */
package com.telmelix.yyplayer.view.page.main

import android.content.Intent
import android.view.View
import android.view.WindowManager
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.viewpager2.widget.ViewPager2
import com.lorlario.lamaiads.database.LamaiSettings
import com.telmelix.yyplayer.MyApplication
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.model.entity.local.GlobalData
import com.telmelix.yyplayer.view.page.HomeKit
import com.telmelix.yyplayer.view.page.calculator.CalculatorActivity
import com.telmelix.yyplayer.view.page.delete.DeleteActivity
import com.telmelix.yyplayer.view.page.splash.CoreKit
import com.telmelix.yyplayer.view.page.splash.SplashActivity
import com.telmelix.yyplayer.view.page.splash.SplashAdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Clicks a bottom button, lets pending work run, and returns the pager page it landed on.
     */
    private fun tab(main: MainActivity, button: Int): Int {
        main.findViewById<View>(button).performClick()
        CoreKit.idle()
        return main.findViewById<ViewPager2>(R.id.viewPager).currentItem
    }

    @Test
    fun tabsPlayletGateShortcutAndUserReload() {
        CoreKit.reset()
        CoreKit.login("13912340001", member = false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        CoreKit.waitFor("user detail") { GlobalData.userDetailData?.mobile == "13912340001" }
        // Mine is page 3, search is page 1 and home is page 0.
        assertEquals(3, tab(main, R.id.btnMine))
        assertTrue(main.findViewById<View>(R.id.labelMainMine).isSelected)
        assertEquals(1, tab(main, R.id.btnMainSearch))
        assertEquals(0, tab(main, R.id.btnHome))
        // A page the pager builds again gets a new fragment, not the one it destroyed.
        val pages = main.findViewById<ViewPager2>(R.id.viewPager).adapter as MainPagerAdapter
        assertNotSame(pages.createFragment(3), pages.createFragment(3))
        // The list is cleared first, so the next started activity can only come from the playlet
        // click.
        shadowOf(main).clearNextStartedActivities()
        // A non-member who taps playlet is sent to PayActivity, and the pager stays on page 0.
        main.findViewById<View>(R.id.btnMainPlaylet).performClick()
        CoreKit.waitFor("pay page") { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals("PayActivity", HomeKit.started(main))
        assertEquals(0, main.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        // A non-member has exactly one dynamic shortcut, and it points at DeleteActivity.
        val shortcut = ShortcutManagerCompat.getDynamicShortcuts(main).single()
        assertEquals("强力卸载", shortcut.shortLabel)
        assertEquals(DeleteActivity::class.java.name, shortcut.intent.component!!.className)

        // The shortcut asks the system to uninstall this app.
        val delete = Robolectric.buildActivity(DeleteActivity::class.java, shortcut.intent).setup().get()
        val uninstall = shadowOf(delete).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals("package:" + main.packageName, uninstall.dataString)

        // A member (paid on the server) gets the playlet tab and no shortcut.
        CoreKit.login("13912340002", member = true)
        val member = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        CoreKit.waitFor("member detail") { GlobalData.userDetailData?.mobile == "13912340002" }
        member.findViewById<View>(R.id.btnMainPlaylet).performClick()
        // For a member, the playlet click moves the pager to page 2 instead.
        CoreKit.waitFor("playlet tab") { member.findViewById<ViewPager2>(R.id.viewPager).currentItem == 2 }
        // A new main screen is built for the shortcut check, which then finds no shortcuts.
        val memberScreen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(ShortcutManagerCompat.getDynamicShortcuts(memberScreen).isEmpty())
    }

    /** Sends the app to the background from [away], then [front] brings a screen back; answers the splash ad opened. */
    private fun comeBack(away: ActivityController<*>, front: () -> Unit): Intent? {
        // Started activities are cleared only after the app has gone away, so the scan sees only
        // launches made while coming back.
        away.pause().stop()
        CoreKit.idle(1000)
        val app = MyApplication.application
        shadowOf(app).clearNextStartedActivities()
        front()
        // Drains every started intent in order and returns the first one that targets
        // SplashAdActivity, or null if there is none.
        return generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.component?.className == SplashAdActivity::class.java.name }
    }

    /** [comeBack] to the main screen, which reloads the user detail on resume; waits for it. */
    private fun comeBackToMain(main: ActivityController<MainActivity>): Intent? {
        var answers = 0
        // Counts every status the view model posts. The wait below ends once one arrives after the
        // return.
        main.get().viewModel.statusLiveData.observeForever { answers++ }
        val before = answers
        return comeBack(main) { main.restart().resume() }.also { CoreKit.waitFor("detail reload") { answers > before } }
    }

    @Test
    fun returnToForegroundShowsSplashAdToNonMembers() {
        CoreKit.reset()
        val calc = Robolectric.buildActivity(CalculatorActivity::class.java).setup()
        // The calculator coming back on its own shows no splash ad.
        assertNull(comeBack(calc) { calc.restart().resume() })

        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        CoreKit.waitFor("guest detail") { GlobalData.userDetailData != null }
        // calc is paused and stopped again after the restart above, before main comes back.
        calc.pause().stop()
        val ad = comeBackToMain(main)!!
        // The ad intent is found among the application's started intents and carries
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(ad.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // A member sees no splash ad; nor does a guest who comes back through the splash.
        HomeKit.login("13912340003", member = true)
        assertNull(comeBackToMain(main))
        CoreKit.reset()
        // After the reset the user is a guest again, and coming back by building SplashActivity
        // starts no ad.
        assertNull(comeBack(main) { Robolectric.buildActivity(SplashActivity::class.java).setup() })

        // The ad stand-in has no splash ad, so the screen closes at once.
        val adScreen = Robolectric.buildActivity(SplashAdActivity::class.java, ad).setup().get()
        assertTrue(adScreen.isFinishing)
    }

    @Test
    fun windowLockSetsFlagSecure() {
        CoreKit.reset()
        LamaiSettings.isWindowLocked = true
        val locked = Robolectric.buildActivity(CalculatorActivity::class.java).setup().get()
        // Each screen is built after the setting changes, and its window flags follow the value at
        // that time.
        assertTrue(locked.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        LamaiSettings.isWindowLocked = false
        val open = Robolectric.buildActivity(CalculatorActivity::class.java).setup().get()
        assertEquals(0, open.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
    }
}
