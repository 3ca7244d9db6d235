/*
 * Robolectric tests for the app-lock password flow, driven through the settings screen that
 * HomeKit.behindGate returns. The first test sets a password twice on two stacked PwdInputActivity
 * instances, enables the lock and checks that the next splash start opens the calculator. The
 * second test starts from a stored password and checks that changing the password or switching the
 * lock off both require the old password first. Each new screen is built from the intent the
 * previous screen started, so the steps must run in the order written.
 */
package com.telmelix.yyplayer.view.page.pwd

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.lorlario.lamaiads.database.LamaiSettings
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.view.page.HomeKit
import com.telmelix.yyplayer.view.page.HomeKit.click
import com.telmelix.yyplayer.view.page.HomeKit.started
import com.telmelix.yyplayer.view.page.HomeKit.toast
import com.telmelix.yyplayer.view.page.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PwdTest {
    /**
     * Indexed by digit value, so keys[3] is R.id.btn_3; type() relies on this order.
     */
    private val keys = listOf(R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9)

    @Before
    fun setUp() = HomeKit.reset()

    /**
     * setup() runs the activity through create, start and resume. When an intent is given, its
     * extras reach the activity the same way a real start would deliver them.
     */
    private fun <T : Activity> open(c: Class<T>, i: Intent? = null): T = Robolectric.buildActivity(c, i).setup().get()

    /**
     * Each character becomes an index by subtracting '0': '7' gives 7 and clicks btn_7. A
     * non-digit character would fall outside the list.
     */
    private fun type(a: Activity, digits: String) = digits.forEach { click(a, keys[it - '0']) }

    @Test
    fun setPasswordThenLockShowsCalculatorOnNextStart() {
        val setting = HomeKit.behindGate("13800000301", R.id.fag_main_btn_pwd_set, PwdSettingActivity::class.java)
        val switch = setting.findViewById<SwitchCompat>(R.id.btn_switch)
        // With no password stored, the switch refuses to turn on: it flips back, a toast is shown
        // and the lock setting stays false.
        click(switch)
        assertFalse(switch.isChecked)
        assertEquals("请设置密码后开启锁屏", toast())
        assertFalse(LamaiSettings.isLockScreenEnable)

        click(setting, R.id.btn_change_pwd)
        // A four-digit entry on the first input screen starts a second input screen, which asks
        // for confirmation.
        var input = open(PwdInputActivity::class.java, shadowOf(setting).nextStartedActivity)
        type(input, "1234")
        input = open(PwdInputActivity::class.java, shadowOf(input).nextStartedActivity)
        assertEquals("再次确认密码", input.findViewById<TextView>(R.id.value_title).text)
        // A mismatch shows a toast and clears the entered digits (value_pwd_3 is empty), leaving
        // the screen open for a new try.
        type(input, "1235")
        assertEquals("两次输入的密码不一致，请重新输入", toast())
        assertEquals("", input.findViewById<TextView>(R.id.value_pwd_3).text)
        type(input, "1234")
        // The password is stored as the list text of the digits, so 1234 becomes "[1, 2, 3, 4]".
        // Saving it also turns the lock on.
        assertEquals("[1, 2, 3, 4]", LamaiSettings.password)
        assertTrue(LamaiSettings.isLockScreenEnable)
        val dialog = HomeKit.dialog(input, "EncryptionDialog")
        assertEquals("[1, 2, 3, 4]", dialog.findViewById<TextView>(R.id.valuePwd).text)
        click(dialog.findViewById(R.id.btnConfirm))
        assertTrue(input.isFinishing)

        // Once the lock is on, SplashActivity starts the calculator instead of going on.
        assertEquals("CalculatorActivity", started(open(SplashActivity::class.java)))
    }

    @Test
    fun changeAndSwitchOffNeedTheStoredPassword() {
        // The stored password uses the same list-text format that the input screen writes.
        LamaiSettings.password = "[1, 2, 3, 4]"
        LamaiSettings.isLockScreenEnable = true
        val setting = HomeKit.behindGate("13800000302", R.id.fag_main_btn_pwd_set, PwdSettingActivity::class.java)
        val switch = setting.findViewById<SwitchCompat>(R.id.btn_switch)
        assertTrue(switch.isChecked)

        click(setting, R.id.btn_change_pwd)
        val change = open(PwdInputActivity::class.java, shadowOf(setting).nextStartedActivity)
        // A wrong old password keeps the change screen open. The correct one finishes it and
        // starts a screen with no extras.
        type(change, "9999")
        assertEquals("密码错误，请重新输入", toast())
        assertFalse(change.isFinishing)
        type(change, "1234")
        assertTrue(change.isFinishing)
        assertEquals(null, shadowOf(change).nextStartedActivity.extras)

        // Turning the lock off asks for confirmation first. The switch stays checked until a
        // result comes back.
        click(switch)
        assertTrue(switch.isChecked)
        click(HomeKit.dialog(setting).findViewById(R.id.common_dialog_confirm))
        // The close screen is started for a result. The same intent is reused below to hand that
        // result back to the settings screen.
        val request = shadowOf(setting).nextStartedActivityForResult.intent
        val close = open(PwdInputActivity::class.java, request)
        // A wrong password leaves the lock enabled.
        type(close, "1111")
        assertTrue(LamaiSettings.isLockScreenEnable)
        type(close, "1234")
        assertEquals(Activity.RESULT_OK, shadowOf(close).resultCode)
        assertFalse(LamaiSettings.isLockScreenEnable)
        // The result is delivered by hand. Idling lets the settings screen handle it, and only
        // then is the switch unchecked.
        shadowOf(setting).receiveResult(request, Activity.RESULT_OK, null)
        HomeKit.idle()
        assertFalse(switch.isChecked)
    }
}
