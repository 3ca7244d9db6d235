/*
 * Runs the launch screen. It chooses a path through a calculator lock screen, an authorization
 * dialog, analytics and a splash video ad, and ends by opening MainActivity. onCreate either
 * launches the calculator, whose OK result resumes the flow, or calls runSplashSequence directly.
 * That method loads initial data, starts a countdown fallback and branches on the stored flags.
 * Every path ends in navigateToMain, which isNavigated guards so that the timer, ad callbacks and
 * view model event can race without opening MainActivity twice. countdownTimer is shared state:
 * each new wait replaces it, and the dialog stops it.
 */
package com.telmelix.yyplayer.view.page.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.ViewModelProvider
import com.lorlario.lamaiads.constant.SplashAdStatus
import com.lorlario.lamaiads.database.LamaiSettings
import com.portrait.nsfw.videos.adult.com.R
import com.telmelix.yyplayer.MyApplication
import com.telmelix.yyplayer.ktls.isVerified
import com.telmelix.yyplayer.ktls.launchMain
import com.telmelix.yyplayer.ktls.needAuthorization
import com.telmelix.yyplayer.model.entity.local.GlobalData
import com.telmelix.yyplayer.model.entity.param.InitializeParam
import com.telmelix.yyplayer.view.page.calculator.CalculatorActivity
import com.telmelix.yyplayer.view.page.main.MainActivity
import com.telmelix.yyplayer.view.widget.common.AuthorizationDialog
import logging.Logger

class SplashActivity : AppCompatActivity() {
    lateinit var viewModel: SplashViewModel
    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity starts. Only a RESULT_OK from the calculator continues the sequence; any
     * other result leaves the splash screen as it is.
     */
    val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                runSplashSequence()
            }
        }

    private val rootLayout: ConstraintLayout by lazy {
        findViewById(R.id.main)
    }
    private val splashImage: AppCompatImageView by lazy {
        findViewById(R.id.splash_image_view)
    }
    private val guideline50: Guideline by lazy {
        findViewById(R.id.guideline_50)
    }
    private val appNameLabel: TextView by lazy {
        findViewById(R.id.app_name_label)
    }
    private val progressBar: ProgressBar by lazy {
        findViewById(R.id.progress_bar)
    }
    private val splashGroup: FrameLayout by lazy {
        findViewById(R.id.splash_group)
    }
    var isNavigated = false
    var authDialog: AuthorizationDialog? = null
    var countdownTimer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen has to run before super.onCreate for the system splash to hand over
        // to this layout.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Only continue when launched as the root of the task
        if (isTaskRoot) {
            if (LamaiSettings.isLockScreenEnable) {
                showLockScreen()
            } else {
                runSplashSequence()
            }
        } else {
            Logger.d("isTaskRoot:fasle")
            // A second launch into an existing task finishes here, so the running flow is not
            // duplicated.
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this cancel, a pending onFinish would call navigateToMain on an activity that
        // has already been destroyed.
        countdownTimer?.cancel()

    }

    fun runSplashSequence() {
        initViewModel()
        viewModel.loadInitializeData(
            InitializeParam(
                channel = "xiaomi",
                androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: "",
                userAgent = System.getProperty("http.agent") ?: ""
            )
        )
        splashImage.animate()
            .scaleX(0.8f)
            .scaleY(0.8f)
            .translationY(-50f)
            .setDuration(1000)
            .start()
        // This is a fallback: if nothing else navigates within 10 s, SplashCountdownTimer.onFinish
        // does.
        startCountdown(10000)
        // Authorization is checked first, and showAuthorizationDialog cancels the countdown just
        // started, so the dialog never times out.
        if (needAuthorization()) {
            showAuthorizationDialog()
        } else {
            if (isVerified()) {
                viewModel.requestNavigation()
            } else {
                // With innerData set, the analytics check is skipped and the ad flow starts
                // directly.
                if (LamaiSettings.innerData) {
                    showAd(LamaiSettings.innerData)
                } else {
                    initAnalytic()
                }
            }
        }
        observeViewModel()
        registerBackPressHandler()
    }

    private fun startCountdown(millisInFuture: Long) {
        // Only one timer may run. Two timers would both advance the progress bar, and both would
        // reach navigateToMain.
        countdownTimer?.cancel()
        countdownTimer = null
        countdownTimer = SplashCountdownTimer(millisInFuture, this).apply {
            start()

        }
    }

    fun showLockScreen() {
        // Values 1 to 5 swap the icon and background. Any other value keeps the layout defaults,
        // and the calculator is launched in every case.
        when (LamaiSettings.iconAlisa) {
            1 -> {
                splashImage.setImageResource(R.drawable.ic_icon_a)
                rootLayout.setBackgroundResource(R.color.white)
            }

            2 -> {
                splashImage.setImageResource(R.drawable.ic_icon_b)
                rootLayout.setBackgroundResource(R.color.white)
            }

            3 -> {
                splashImage.setImageResource(R.drawable.ic_icon_c)
                rootLayout.setBackgroundResource(R.color.white)
            }

            4 -> {
                splashImage.setImageResource(R.drawable.ic_icon_d)
                rootLayout.setBackgroundResource(R.color.white)
            }

            5 -> {
                splashImage.setImageResource(R.drawable.ic_icon_e)
                rootLayout.setBackgroundResource(R.color.white)
            }
        }
        activityLauncher.launch(
            Intent(this, CalculatorActivity::class.java)
        )
    }

    private fun observeViewModel() {
        viewModel.navigateLiveData.observe(this) {
            navigateToMain()
        }
    }

    private fun registerBackPressHandler() {
        // An enabled callback consumes every back press, so the user cannot leave while the flow
        // decides where to go.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Do nothing to disable back press
            }
        }
        onBackPressedDispatcher.addCallback(callback)
    }

    fun initViewModel() {
        try {
            viewModel = ViewModelProvider(this@SplashActivity)[SplashViewModel::class.java]

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initAnalytic() {
        // If lamaiAds is null the callback never runs, and the countdown becomes the only way out.
        MyApplication.lamaiAds?.initAnalytic { isActive ->
            if (isActive) {
                showAd(true)
            } else {
                viewModel.requestNavigation()
            }
        }
    }

    fun initAdSdk() {
        MyApplication.lamaiAds?.initPangle(
            this,
            getString(R.string.app_name)
        ) {
            // CLOSE and FAIL both move on. Every other status is ignored and waits, leaving the 15
            // s countdown from showAd as the limit.
            loadSplashVideoAd { status ->
                when (status) {
                    SplashAdStatus.CLOSE -> {
                        viewModel.requestNavigation()
                    }

                    SplashAdStatus.FAIL -> {
                        viewModel.requestNavigation()
                    }

                    else -> {
                    }
                }
            }
        }
    }

    fun loadSplashVideoAd(callback: (SplashAdStatus) -> Unit) {
        MyApplication.lamaiAds?.loadSplashVideoAd(this, splashGroup, callback)
    }

    fun showAd(canShowAd: Boolean) {
        launchMain {
            if (canShowAd) {
                initAdSdk()
                // Replaces the earlier 10 s timer, so the ad gets 15 s counted from this point.
                startCountdown(15000)
            } else {
                navigateToMain()
            }
        }
    }

    fun navigateToMain() {
        Logger.d("startSplashScreenExit")
        // The timer is cancelled on every call, including calls that arrive after the first
        // navigation.
        countdownTimer?.cancel()
        if (!isNavigated) {
            isNavigated = true
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }
    }

    fun showAuthorizationDialog() {
        // The timer is cancelled even when a dialog already exists. The null check then stops
        // repeated calls from stacking dialogs.
        countdownTimer?.cancel()
        if (authDialog != null) return
        authDialog = AuthorizationDialog().apply {
            showNow(this@SplashActivity.supportFragmentManager, "AuthorizationDialog")
            setAuthorizationListener(object : AuthorizationDialog.AuthorizationListener {
                override fun onCancel() {
                    // Declining ends the whole process, not just this activity.
                    kotlin.system.exitProcess(0)
                }

                override fun onConfirm() {
                    GlobalData.putIsAuthorization()
                    // The countdown stopped for the dialog starts again, as the start's fallback.
                    startCountdown(10000)
                    initAnalytic()
                    this@apply.dismiss()
                }
            })
        }

    }

    /**
     * Ticks every 100 ms and keeps a reference to the activity, which is why onDestroy cancels it.
     */
    class SplashCountdownTimer(
        millisInFuture: Long,
        private val activity: SplashActivity
    ) : CountDownTimer(millisInFuture, 100) {

        override fun onTick(millisUntilFinished: Long) {
            val secondsRemaining = millisUntilFinished % 100
            Logger.d("millisUntilFinished:$millisUntilFinished + secondsRemaining:$secondsRemaining")
            // Each tick adds 1, and a bar at 100 wraps to 1. For example, 99 goes to 100 and the
            // next tick gives 1. At 100 ms per tick, one sweep from 1 to 100 takes about 9.9 s.
            activity.progressBar.setProgress(if (activity.progressBar.progress == 100) 1 else activity.progressBar.progress + 1)

        }

        override fun onFinish() {
            Logger.d("adMod:SplashActivity:onFinish")
            // Reaching the end without an earlier navigation sends the user to MainActivity
            // anyway.
            activity.navigateToMain()
        }
    }
}
