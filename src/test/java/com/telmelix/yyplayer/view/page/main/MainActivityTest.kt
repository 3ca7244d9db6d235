package com.telmelix.yyplayer.view.page.main

import android.content.Intent
import android.view.View
import android.view.WindowManager
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.lorlario.lamaiads.database.LamaiSettings
import com.telmelix.yyplayer.MyApplication
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.model.entity.local.GlobalData
import com.telmelix.yyplayer.view.page.HomeKit
import com.telmelix.yyplayer.view.page.calculator.CalculatorActivity
import com.telmelix.yyplayer.view.page.delete.DeleteActivity
import com.telmelix.yyplayer.view.page.splash.CoreKit
import com.telmelix.yyplayer.view.page.splash.SplashAdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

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
        assertEquals(3, tab(main, R.id.btnMine))
        assertTrue(main.findViewById<View>(R.id.labelMainMine).isSelected)
        assertEquals(1, tab(main, R.id.btnMainSearch))
        assertEquals(0, tab(main, R.id.btnHome))
        shadowOf(main).clearNextStartedActivities()
        main.findViewById<View>(R.id.btnMainPlaylet).performClick()
        CoreKit.waitFor("pay page") { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals("PayActivity", HomeKit.started(main))
        assertEquals(0, main.findViewById<ViewPager2>(R.id.viewPager).currentItem)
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
        CoreKit.waitFor("playlet tab") { member.findViewById<ViewPager2>(R.id.viewPager).currentItem == 2 }
        val memberScreen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(ShortcutManagerCompat.getDynamicShortcuts(memberScreen).isEmpty())
    }

    @Test
    fun returnToForegroundShowsSplashAdToNonMembers() {
        CoreKit.reset()
        val app = MyApplication.application
        val owner = ProcessLifecycleOwner.get()
        val calc = Robolectric.buildActivity(CalculatorActivity::class.java).setup()
        shadowOf(app).clearNextStartedActivities()
        app.onStateChanged(owner, Lifecycle.Event.ON_START)
        assertNull(shadowOf(app).nextStartedActivity)

        calc.pause().stop()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(app).clearNextStartedActivities()
        app.onStateChanged(owner, Lifecycle.Event.ON_START)
        val ad = shadowOf(app).nextStartedActivity
        assertEquals(SplashAdActivity::class.java.name, ad.component!!.className)
        assertTrue(ad.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // The ad stand-in has no splash ad, so the screen closes at once.
        val adScreen = Robolectric.buildActivity(SplashAdActivity::class.java, ad).setup().get()
        assertTrue(adScreen.isFinishing)

        // A member sees no splash ad.
        HomeKit.login("13912340003", member = true)
        shadowOf(app).clearNextStartedActivities()
        app.onStateChanged(owner, Lifecycle.Event.ON_START)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun windowLockSetsFlagSecure() {
        CoreKit.reset()
        LamaiSettings.isWindowLocked = true
        val locked = Robolectric.buildActivity(CalculatorActivity::class.java).setup().get()
        assertTrue(locked.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        LamaiSettings.isWindowLocked = false
        val open = Robolectric.buildActivity(CalculatorActivity::class.java).setup().get()
        assertEquals(0, open.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
    }
}
