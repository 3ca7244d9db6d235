/*
 * Shared steps of the home and settings tests. reset returns LamaiSettings to no password, no lock
 * and zero counters, logs out and clears the reward flag. idle and waitFor run the main looper,
 * and click presses a view and then idles. behindGate logs a paying member in, opens MainActivity,
 * presses a button and builds the activity that button started. toast reads the text view of the
 * app's own toast layout.
 */
package com.telmelix.yyplayer.view.page

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.lorlario.lamaiads.database.LamaiSettings
import com.telmelix.yyplayer.MyApplication
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.model.entity.local.GlobalData
import com.telmelix.yyplayer.model.source.remote.CommonRepository
import com.telmelix.yyplayer.view.page.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Shared steps of the home/settings tests. */
object HomeKit {
    fun reset() {
        LamaiSettings.password = ""
        LamaiSettings.isLockScreenEnable = false
        LamaiSettings.isWindowLocked = false
        LamaiSettings.freeTrial = 0
        LamaiSettings.rewardedVideo = 0
        LamaiSettings.iconAlisa = 0
        GlobalData.loginOut()
        MyApplication.lamaiAds?.rewardGranted = false
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls every 20 ms, running the main looper each time; a condition already true returns at
     * once, and after 15 s check throws IllegalStateException with the message timed out.
     */
    fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }

    fun click(a: Activity, id: Int) = click(a.findViewById<View>(id))

    fun click(v: View) {
        v.performClick()
        idle()
    }

    /** The view of the dialog shown under [tag] (CommonDialog for BaseActivity's confirm dialogs). */
    fun dialog(a: FragmentActivity, tag: String = "CommonDialog"): View =
        (a.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()

    fun toast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.app_toast_message)?.text?.toString()

    /**
     * Pops the next started activity and keeps only the class's simple name, so MainActivity comes
     * back as MainActivity; it returns null when nothing was started.
     */
    fun started(a: Activity): String? = shadowOf(a).nextStartedActivity?.component?.className?.substringAfterLast('.')

    /** Logs a phone user in through the backend stand-in (captcha, SMS code, login), optionally buys a membership. */
    fun login(phone: String, member: Boolean = false) {
        com.telmelix.yyplayer.view.page.splash.CoreKit.login(phone, member)
        // After logging in, blocks for the user detail and stores it in GlobalData, so screens
        // read the logged-in profile.
        GlobalData.putJsonData(CommonRepository.getRepository().userDetail.blockingFirst())
    }

    /** Pays a membership for [phone], then opens [screen] from the home button [button] past verifyThen. */
    fun <T : Activity> behindGate(phone: String, button: Int, screen: Class<T>): T {
        login(phone, member = true)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        click(home, button)
        // Builds the target screen from the intent that home queued, so the extras home put on it
        // reach the screen.
        return Robolectric.buildActivity(screen, shadowOf(home).nextStartedActivity).setup().get()
    }
}
