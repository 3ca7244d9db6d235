/*
 * Robolectric tests of SplashActivity's start paths: going on through the ad wrapper or through
 * its own countdown, the consent dialog on first start, and the app lock that shows
 * CalculatorActivity. CoreKit.reset prepares the settings, CoreKit.idle advances simulated time,
 * and HomeKit.started reads each started activity once. Because of that, a second call returning
 * null shows that MainActivity was started only once.
 */
package com.telmelix.yyplayer.view.page.splash

import android.app.Activity
import android.widget.ProgressBar
import com.lorlario.lamaiads.database.LamaiSettings
import com.telmelix.yyplayer.MyApplication
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.model.entity.local.GlobalData
import com.telmelix.yyplayer.view.page.HomeKit
import com.telmelix.yyplayer.view.page.calculator.CalculatorActivity
import com.telmelix.yyplayer.view.widget.common.AuthorizationDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun startGoesToMainOnceAndCountdownDrivesProgress() {
        // The first part needs the ad wrapper that the application creates, because later steps
        // replace it with null.
        assertTrue(MyApplication.lamaiAds != null)
        CoreKit.reset()
        // The ad stand-in answers "no ads", so the start goes straight on.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // 11 s is more than the 10 s countdown, so main would be started by now on either path.
        CoreKit.idle(11_000)
        assertEquals("MainActivity", HomeKit.started(splash))
        assertNull(HomeKit.started(splash))
        assertTrue(splash.isFinishing)

        // With the inner-data switch on the ad path runs: the splash ad fails and main opens.
        LamaiSettings.innerData = true
        // 16 s allows time for the failed splash ad and for the countdown that runs alongside it.
        val withAd = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        CoreKit.idle(16_000)
        assertEquals("MainActivity", HomeKit.started(withAd))
        LamaiSettings.innerData = false

        // Without an ad wrapper only the countdown moves on: ticks fill the bar, after 10 s main opens once.
        val ads = MyApplication.lamaiAds
        // The global wrapper is set back in finally so a failed assertion cannot leave it null for
        // other tests.
        MyApplication.lamaiAds = null
        try {
            val slow = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            CoreKit.idle(3_000)
            val bar = slow.findViewById<ProgressBar>(R.id.progress_bar)
            // A range is used instead of an exact value so that small differences in tick timing
            // around the 3 s mark do not fail the test.
            assertTrue(bar.progress in 20..40)
            assertNull(HomeKit.started(slow))
            CoreKit.idle(8_000)
            assertEquals("MainActivity", HomeKit.started(slow))
            assertNull(HomeKit.started(slow))
        } finally {
            MyApplication.lamaiAds = ads
        }
    }

    @Test
    fun consentDialogOnFirstStartOnly() {
        CoreKit.reset(consent = false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        CoreKit.idle(11_000)
        // The dialog is not cancelable, so the user must answer it. No start happens even after 11
        // s.
        val dialog = splash.supportFragmentManager.findFragmentByTag("AuthorizationDialog") as AuthorizationDialog
        assertFalse(dialog.isCancelable)
        // The countdown is stopped while the dialog waits.
        assertNull(HomeKit.started(splash))
        // Confirming stores consent and lets the start go on to main.
        dialog.requireView().findViewById<android.view.View>(R.id.authorization_confirm).performClick()
        CoreKit.idle()
        assertTrue(GlobalData.isAuthorization)
        assertEquals("MainActivity", HomeKit.started(splash))

        // With consent already stored, a second start shows no dialog.
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        CoreKit.idle()
        assertNull(again.supportFragmentManager.findFragmentByTag("AuthorizationDialog"))
        assertEquals("MainActivity", HomeKit.started(again))
    }

    @Test
    fun consentWithoutAdWrapperMovesOnByTheCountdown() {
        CoreKit.reset(consent = false)
        val ads = MyApplication.lamaiAds
        MyApplication.lamaiAds = null
        try {
            // Consent is confirmed right away. Without a wrapper, only the countdown leads to
            // main.
            val slow = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val consent = slow.supportFragmentManager.findFragmentByTag("AuthorizationDialog") as AuthorizationDialog
            consent.requireView().findViewById<android.view.View>(R.id.authorization_confirm).performClick()
            CoreKit.idle(11_000)
            assertEquals("MainActivity", HomeKit.started(slow))
        } finally {
            MyApplication.lamaiAds = ads
        }
    }

    @Test
    fun appLockShowsCalculatorThenComputesAndUnlocks() {
        CoreKit.reset()
        LamaiSettings.password = "[1, 2, 3, 4]"
        LamaiSettings.isLockScreenEnable = true
        // An iconAlisa of 2 selects ic_icon_b as the splash image.
        LamaiSettings.iconAlisa = 2
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val image = splash.findViewById<android.widget.ImageView>(R.id.splash_image_view)
        assertEquals(R.drawable.ic_icon_b, shadowOf(image.drawable).createdFromResId)
        // The calculator is started for a result. The request intent is kept so the result can be
        // returned later.
        val request = shadowOf(splash).nextStartedActivityForResult
        assertEquals(CalculatorActivity::class.java.name, request.intent.component!!.className)
        assertEquals("CalculatorActivity", HomeKit.started(splash))
        assertNull(HomeKit.started(splash))

        val calc = Robolectric.buildActivity(CalculatorActivity::class.java).setup().get()
        fun press(vararg ids: Int) = ids.forEach { calc.findViewById<android.view.View>(it).performClick() }
        fun shown() = calc.findViewById<android.widget.TextView>(R.id.value_input).text.toString()
        // The hint shows the stored password's digits, here "1234".
        assertEquals("1234", calc.findViewById<android.widget.TextView>(R.id.value_hint).text.toString())
        // 1 2 + 3 × 4 = gives 24, not 60, so multiplication binds tighter than addition.
        press(R.id.btn_1, R.id.btn_2, R.id.btn_addition, R.id.btn_3, R.id.btn_multiplication, R.id.btn_4, R.id.btn_equal)
        assertEquals("24", shown())
        // 7 ÷ 2 gives 3.5, so division keeps decimals.
        press(R.id.btn_7, R.id.btn_division, R.id.btn_2, R.id.btn_equal)
        assertEquals("3.5", shown())
        // 9 − 7 % 4 gives 9 − 3 = 6, with % working as the remainder.
        press(R.id.btn_9, R.id.btn_subtraction, R.id.btn_7, R.id.btn_percent, R.id.btn_4, R.id.btn_equal)
        assertEquals("6", shown())
        // btn_left removes the last character, so "1.5" becomes "1.".
        press(R.id.btn_1, R.id.btn_point, R.id.btn_5, R.id.btn_left)
        assertEquals("1.", shown())
        // After AC, a lone ÷ followed by = shows the error text instead of throwing.
        press(R.id.btn_ac, R.id.btn_division, R.id.btn_equal)
        assertEquals("表达式错误！", shown())
        // Close sets isVisiblePwdHint and hides the hint layout without finishing the calculator.
        press(R.id.btn_close)
        assertTrue(LamaiSettings.isVisiblePwdHint)
        assertEquals(android.view.View.INVISIBLE, calc.findViewById<android.view.View>(R.id.layout_hint).visibility)
        assertFalse(calc.isFinishing)
        // Typing the stored password as digits finishes the calculator with RESULT_OK, with no =
        // pressed.
        press(R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4)
        assertTrue(calc.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(calc).resultCode)

        // The OK result for the original request sends the splash on to main.
        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_OK, null)
        CoreKit.idle()
        assertEquals("MainActivity", HomeKit.started(splash))

        // Back twice within a second leaves the app.
        val again = Robolectric.buildActivity(CalculatorActivity::class.java).setup().get()
        // One back press does not finish the calculator. A second press within a second does.
        again.onBackPressedDispatcher.onBackPressed()
        assertFalse(again.isFinishing)
        again.onBackPressedDispatcher.onBackPressed()
        assertTrue(again.isFinishing)
    }
}
