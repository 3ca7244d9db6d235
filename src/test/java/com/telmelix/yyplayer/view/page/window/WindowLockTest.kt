/*
 * Checks the window-lock flow. HomeKit.behindGate opens WindowLockActivity for a given mobile
 * number, and the switch is selected and confirmed. After that, LamaiSettings.isWindowLocked must
 * be true and a dialog must show the restart message. An activity built after the confirm must
 * have FLAG_SECURE, although the lock screen itself started without it. HomeKit.reset runs before
 * each test.
 */
package com.telmelix.yyplayer.view.page.window

import android.view.WindowManager
import android.widget.TextView
import com.lorlario.lamaiads.database.LamaiSettings
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.view.page.HomeKit
import com.telmelix.yyplayer.view.page.HomeKit.click
import com.telmelix.yyplayer.view.page.setting.AboutUsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WindowLockTest {
    @Before
    fun setUp() = HomeKit.reset()

    @Test
    fun confirmedWindowLockOffersRestartAndSecuresLaterScreens() {
        val a = HomeKit.behindGate("13800000501", R.id.fag_main_btn_window_lock, WindowLockActivity::class.java)
        // Masking the flags with FLAG_SECURE leaves 0 when that bit is off, so the lock screen
        // starts unsecured.
        assertEquals(0, a.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
        click(a, R.id.btnSwitch)
        assertTrue(a.findViewById<android.view.View>(R.id.btnSwitch).isSelected)
        click(a, R.id.btnConfirm)
        assertTrue(LamaiSettings.isWindowLocked)
        assertEquals("设置成功，重启应用生效", HomeKit.dialog(a).findViewById<TextView>(R.id.common_dialog_content).text)

        // AboutUsActivity is created only after the confirm, so its masked flags equalling
        // FLAG_SECURE show that screens opened later pick up the lock.
        val next = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, next.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
    }
}
