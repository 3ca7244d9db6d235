/*
 * Drives the app's start-up screens under Robolectric and records what each one shows. launch
 * resolves an intent to its activity class and runs it through setup. next waits for, then pops,
 * the activity a screen started. dump gathers the visible texts of an activity and of its
 * DialogFragment windows into a numbered file. walkMain uses these to visit the three home tabs.
 * The walk test runs two starts in order, first with consent pending and then with the lock
 * enabled, and one step counter numbers the files across both.
 */
package com.telmelix.yyplayer

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.lorlario.lamaiads.database.LamaiSettings
import com.telmelix.yyplayer.view.page.splash.CoreKit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * README's start command: launches the manifest's launcher under MyApplication and walks
 * launcher -> (consent | calculator) -> MainActivity -> each tab, writing each screen's visible
 * texts to target/start/NN-name.txt.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartWalk {
    /**
     * Relative to the test's working directory and created when the class is instantiated;
     * writeText replaces any earlier file of the same name.
     */
    private val out = File("target/start").apply { mkdirs() }
    private var step = 0

    private fun texts(view: View, into: MutableList<String>) {
        // isShown is false when this view or any ancestor is hidden, so a hidden container's whole
        // subtree is skipped; children are visited depth first in index order.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
    }

    private fun dump(name: String, activity: Activity) {
        CoreKit.idle(100)
        val lines = mutableListOf("[${activity.javaClass.simpleName}]")
        texts(activity.window.decorView, lines)
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()?.forEach { dialog ->
            lines += "[${dialog.javaClass.simpleName}]"
            // Dialog fragments draw in their own windows, outside the activity's decor view, so
            // their texts are collected separately under a header with the dialog's class name.
            dialog.dialog?.window?.decorView?.let { texts(it, lines) }
        }
        // step is raised before use, so the first file is 01; a dump at step 3 named calculator
        // writes 03-calculator.txt.
        File(out, "%02d-%s.txt".format(++step, name)).writeText(lines.joinToString("\n") + "\n")
    }

    private fun launch(intent: Intent): Activity {
        // targetActivity is set when the resolved entry is an activity-alias, so the real class is
        // loaded; the !! fails the test if nothing in the manifest handles the intent.
        val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.targetActivity ?: info.name) as Class<Activity>
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before dump reads them.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun next(from: Activity): Intent {
        // peek leaves the intent queued while polling; nextStartedActivity then removes it, so a
        // later call sees only later starts.
        CoreKit.waitFor("next screen of ${from.javaClass.simpleName}") { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    private fun walkMain(main: Activity, prefix: String) {
        dump("$prefix-main-home", main)
        val tabs = listOf("btnMainSearch" to "local-video", "btnMainPlaylet" to "playlet", "btnMine" to "mine")
        for ((button, name) in tabs) {
            main.findViewById<View>(main.resources.getIdentifier(button, "id", main.packageName)).performClick()
            // A tab either opens another activity or changes content in place; wait up to 2 s for
            // a start, sleeping and idling in 20 ms steps, and stop early once one is queued.
            val end = System.currentTimeMillis() + 2_000
            while (shadowOf(main).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                CoreKit.idle(20)
            }
            val opened = shadowOf(main).nextStartedActivity
            // With no start, the main activity itself is dumped after the click; otherwise the
            // opened activity is launched and dumped under a name ending in -opens.
            if (opened == null) dump("$prefix-tab-$name", main) else dump("$prefix-tab-$name-opens", launch(opened))
        }
    }

    @Test
    fun walk() {
        backend.TestBackend.get()
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

        // First start: the consent dialog, then the main screen.
        CoreKit.reset(consent = false)
        val splash = launch(launcher) as FragmentActivity
        dump("launcher-consent", splash)
        // The !! fails if no fragment is registered under that tag; after the confirm click the
        // test expects the splash to start the next screen, which next(splash) picks up.
        splash.supportFragmentManager.findFragmentByTag("AuthorizationDialog")!!.requireView()
            .findViewById<View>(app.resources.getIdentifier("authorization_confirm", "id", app.packageName)).performClick()
        walkMain(launch(next(splash)), "first")

        // App lock on: the calculator first; typing the password goes on to the main screen.
        LamaiSettings.password = "[1, 2, 3, 4]"
        LamaiSettings.isLockScreenEnable = true
        val locked = launch(launcher)
        dump("launcher-lock", locked)
        // Robolectric queues a startActivityForResult both as a for-result request and as a plain
        // start, so the plain entry is popped too; next(locked) then waits only for the screen
        // opened after the result.
        val request = shadowOf(locked).nextStartedActivityForResult
        shadowOf(locked).nextStartedActivity
        val calculator = launch(request.intent)
        dump("calculator", calculator)
        // The key ids pressed follow the digits of the password set above, in the same order.
        for (key in listOf("btn_1", "btn_2", "btn_3", "btn_4")) {
            calculator.findViewById<View>(app.resources.getIdentifier(key, "id", app.packageName)).performClick()
        }
        // Hands the calculator's result code back to the locked activity for the original request
        // intent, as if the calculator had finished.
        shadowOf(locked).receiveResult(request.intent, shadowOf(calculator).resultCode, null)
        walkMain(launch(next(locked)), "unlocked")
        CoreKit.reset()
    }
}
