/*
 * Application class that keeps a process-wide view of the app's activities and brings up
 * SplashAdActivity when the process returns to the foreground. onCreate wires everything in order:
 * app initialization, the activity list fed by lifecycle callbacks, this object as a
 * ProcessLifecycleOwner observer, then the LamaiAds instance and the payment environment. The
 * activity callbacks record the newest created activity at the head of activityStack and the last
 * started one in currentActivity. onStateChanged reads both on ON_START to decide whether to show
 * the splash ad. The companion exposes the application instance, the shared LamaiAds object and a
 * shared CompositeDisposable to the rest of the program.
 */
package com.telmelix.yyplayer

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.webkit.WebView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.alipay.sdk.app.EnvUtils
import com.lorlario.lamaiads.LamaiAds
import com.telmelix.yyplayer.ktls.isVerified
import com.telmelix.yyplayer.utils.AppInitializer
import com.telmelix.yyplayer.view.page.calculator.CalculatorActivity
import com.telmelix.yyplayer.view.page.splash.SplashActivity
import com.telmelix.yyplayer.view.page.splash.SplashAdActivity

import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.util.LinkedList

import logconfig.LogConfig
import applog.AppLog

class MyApplication : Application() ,LifecycleEventObserver{

    /**
     * Stays null until initActivityStack runs from onCreate. After that it holds every created,
     * not yet destroyed activity, newest first.
     */
    var activityStack: LinkedList<Activity>? = null
    /**
     * Overwritten on every onActivityStarted, so it is the most recently started activity.
     * onStateChanged checks its class on ON_START.
     */
    private var currentActivity: Activity? = null

    companion object {
        /**
         * Assigned in attachBaseContext, so it is usable from onCreate onward. Reading it earlier
         * throws UninitializedPropertyAccessException.
         */
        lateinit var application: MyApplication

        /**
         * Created at most once, by initLamaiAds.
         */
        var lamaiAds: LamaiAds? = null

        val disposables = CompositeDisposable()
    }

    /**
     * Replaces the list with an empty one and registers callbacks that keep it in step with
     * activity creation and destruction. Activities created before this call are not in the list.
     */
    fun initActivityStack() {
        activityStack = LinkedList()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Newest activity goes to the head, so hasActivity scans from most to least
                // recent.
                activityStack?.addFirst(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            // Removes the activity by equality, and any exception from the removal is swallowed.
            override fun onActivityDestroyed(activity: Activity) {
                try {
                    activityStack?.remove(activity)
                } catch (_: Exception) {
                }
            }
        })
    }

    /**
     * Matches fully qualified names, for example
     * "com.telmelix.yyplayer.view.page.splash.SplashActivity", not simple names. It returns false
     * while the list is not yet initialized, and logs each comparison it makes.
     */
    fun hasActivity(className: String): Boolean {
        val stack = activityStack ?: return false
        for (activity in stack) {
            AppLog.log("className:$className -- ${activity.javaClass.name}")
            if (className == activity.javaClass.name) {
                return true
            }
        }
        return false
    }

    /**
     * The !! throws if the package has no launch intent. The relaunch request is sent before
     * System.exit(0) ends the current process.
     */
    fun restartApp() {
        val intent = packageManager.getLaunchIntentForPackage(
            packageName
        )!!
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        System.exit(0)
    }

    /**
     * The null check keeps repeated calls from creating a second LamaiAds instance.
     */
    fun initLamaiAds() {
        if (lamaiAds == null) {
            lamaiAds = LamaiAds.getInstance(this, "xiaomi", packageName)
        }
    }

    /**
     * From Android P on, each process needs its own WebView data directory, so the process name is
     * used as the suffix. The framework throws if a WebView was already used in this process, and
     * that exception is only printed.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WebView.setDataDirectorySuffix(
                    getProcessName()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        application = this
    }

    override fun createConfigurationContext(overrideConfiguration: Configuration): Context {
        AppLog.log("application:createConfigurationContext")
        return super.createConfigurationContext(overrideConfiguration)
    }

    /**
     * initActivityStack runs before the observer is added, so onStateChanged can read a non-null
     * list.
     */
    override fun onCreate() {
        super.onCreate()
        AppInitializer.init(this)
        LogConfig.setLevel(Int.MIN_VALUE)
        initActivityStack()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        initLamaiAds()
        EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        AppLog.log("application:onLowMemory")
    }

    override fun onTrimMemory(level: Int) {
        AppLog.log("application:ontrimMemory:${level}")
        super.onTrimMemory(level)
    }

    /**
     * Receives process-wide events from ProcessLifecycleOwner, not events of a single activity.
     * ON_START marks the app coming to the foreground.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                AppLog.log("onStateChanged:Event.ON_CREATE")
            }

            Lifecycle.Event.ON_START -> {
                AppLog.log("onStateChanged:Event.ON_START")
                AppLog.log("onStateChanged:${currentActivity?.javaClass?.name}")
                AppLog.log("onStateChanged:${SplashActivity::class.java.name}")
                // The splash ad is launched only if all of these hold: the current activity is
                // neither SplashActivity nor CalculatorActivity, at least one activity exists, and
                // isVerified(this) is false. For example, returning to the app on
                // CalculatorActivity launches nothing, while returning on any other tracked screen
                // while unverified launches SplashAdActivity.
                if ((currentActivity?.javaClass?.name != SplashActivity::class.java.name) && !activityStack.isNullOrEmpty() && (currentActivity?.javaClass?.name ?: "") != CalculatorActivity::class.java.name
                    && !isVerified(this)
                ) {
                    Intent(currentActivity, SplashAdActivity::class.java).apply {
                        // startActivity here is the Application's own method, and starting an
                        // activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(this)
                    }
                }
            }

            Lifecycle.Event.ON_RESUME -> {

                AppLog.log("onStateChanged:Event.ON_RESUME")
            }

            Lifecycle.Event.ON_PAUSE -> {

                AppLog.log("onStateChanged:Event.ON_PAUSE")
            }

            Lifecycle.Event.ON_STOP -> {

                AppLog.log("onStateChanged:Event.ON_STOP")
            }

            else -> AppLog.log("onStateChanged:ELSE")
        }
    }
}

// 默认的空回调
val addToDisposables: (Any?) -> Unit = {
}

// 默认的空回调
val disposeEvents: () -> Unit = {
}
