/*
 * Base activity whose onCreate runs a fixed setup sequence for every subclass. It calls
 * onPreCreate, subscribes to RxBus so each BusEvent reaches onDataReceived on the main thread,
 * then sets the layout, insets and status bar, and creates the NodeListener helper. After that it
 * calls the subclass hooks, registers back handling, and applies FLAG_SECURE when the setting asks
 * for it. The base class owns three lazily built UI pieces shared by its helper methods: a loading
 * overlay added on top of the content, a reused toast view, and a single CommonDialog that blocks
 * new dialogs while it is showing. onDestroy disposes the bus subscription and the composite
 * disposable.
 */
package com.telmelix.yyplayer.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.lorlario.lamaiads.database.LamaiSettings
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.ktls.applyWindowInsets
import com.telmelix.yyplayer.utils.MultiLanguageUtil
import com.telmelix.yyplayer.utils.statusbar.cancelLightStatusBar
import com.telmelix.yyplayer.utils.statusbar.setStatusBarColor
import com.telmelix.yyplayer.utils.statusbar.translucentStatusBar
import com.telmelix.yyplayer.view.widget.common.CommonDialog

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

import node.NodeListener
import rxbus.RxBus
import rxbus.BusEvent

/**
 * BaseActivity
 *
 * Activity基类
 * Activity所有通用的逻辑放于此，避免重复代码且便于修改
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Created in onCreate after setContentView and before initView, so subclasses can use it from
     * initView onward.
     */
    lateinit var helper: NodeListener
    /**
     * The last toast shown, cancelled before the next one so toasts do not queue.
     */
    private var toast: Toast? = null

    @SuppressLint("InflateParams")
    private var toastView: View? = null
    /**
     * Null until initLoadingView adds the overlay. Back handling checks its visibility.
     */
    var loadingLayout: LinearLayout? = null
        private set
    private var loadingText: TextView? = null
    private var alertDialog: AlertDialog? = null
    private var subscription: Disposable? = null
    /**
     * Created in onCreate if absent, and disposed and cleared in onDestroy.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * Called by the default onReady, which runs after all other init hooks.
     */
    open fun onInit() {
    }


    /**
     * Runs after super.onCreate but before the bus subscription and setContentView, so views do
     * not exist yet.
     */
    open fun onPreCreate(savedInstanceState: android.os.Bundle?) {
    }

    // Methods

    abstract fun getLayoutId(): Int

    // Init

    abstract fun initData()

    /**
     * loadingText serves as the "already added" marker, so the overlay is added to the window only
     * once. addContentView stacks it above the existing layout at full size.
     */
    fun initLoadingView() {
        if (loadingText == null) {
            val view = View.inflate(this, R.layout.app_loading, null)
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            params.gravity = Gravity.CENTER
            addContentView(view, params)
            loadingLayout = findViewById<LinearLayout>(R.id.app_loading_content)
            loadingText = findViewById(R.id.app_loading_message)
        }
    }

    /**
     * Fields are nulled after dispose, so a second call does nothing.
     */
    private fun disposeSubscriptions() {
        subscription?.dispose()
        subscription = null
        disposables?.dispose()
        disposables = null
    }

    // Render

    fun dismissAlert(reset: Boolean) {
        // With reset false the dialog reference is kept after dismissal.
        alertDialog?.dismiss()

        if (reset) {
            this.alertDialog = null
        }
    }

    /**
     * Called by back handling when no loading overlay is visible. Subclasses override it to change
     * what back does.
     */
    open fun exit() {
        finish()
    }

    // App Actions

    fun hideLoading() {
        // Does nothing if the overlay was never created.
        loadingLayout?.visibility = View.GONE
    }

    // Listeners

    open fun onInitListeners() {
    }

    open fun initView() {
    }

    open fun initObserver() {
    }

    open fun onReady() {
        onInit()
    }

    // Lifecycle

    private var dialog: CommonDialog? = null
    /**
     * The callback is enabled from the start, so it takes every back press. A press while loading
     * is visible only hides the overlay, and the next press calls exit.
     */
    open fun registerBackCallback() {
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val loading = loadingLayout
                if (loading?.visibility == View.VISIBLE) {
                    hideLoading()
                } else {
                    exit()
                }
            }
        })
    }

    /**
     * The four empty subinterfaces add no members. Only their types differ, and those types select
     * among the showDialog and showAlert overloads.
     */
    interface Callback {
        fun onConfirm()
        fun onCancel()
    }

    interface ConfirmListener : Callback

    interface ConfirmCallback : Callback

    interface DialogCallback : Callback

    interface DialogListener : Callback

    fun showMessage(msg: String) {
        showToast(msg)
    }

    fun showDialog(title: String?, content: String, confirmText: String, cancelText: String, listener: Callback) {
        showConfirmDialog(title, content, confirmText, cancelText, listener)
    }

    /**
     * Same as the titled overload, with a null title.
     */
    fun showDialog(content: String, confirmText: String, cancelText: String, callback: DialogCallback) {
        showConfirmDialog(null, content, confirmText, cancelText, callback)
    }

    fun showAlert(title: String?, content: String, confirmText: String, cancelText: String, callback: ConfirmCallback, cancelable: Boolean) {
        // The one cancelable flag sets both canceledOnTouchOutside and canceled.
        showConfirmDialog(title, content, confirmText, cancelText, callback, cancelable, cancelable)
    }

    fun showConfirmDialog(
        title: String? = null,
        content: String? = null,
        confirm: String? = null,
        cancel: String? = null,
        callBack: Callback,
        canceledOnTouchOutside: Boolean? = null,
        canceled: Boolean = true,
        isConfirm: Boolean = true,
        withJump: Boolean? = false
    ) {
        // If the current dialog is showing, the request is dropped. A new dialog is built only
        // when none exists or the previous one is no longer showing.
        if (dialog?.getDialog()?.isShowing != true) {
            val commonDialog = CommonDialog()


            commonDialog.attach(this@BaseActivity)
            commonDialog.setupConfirm(title, content, confirm, cancel, canceled, isConfirm, withJump)
            commonDialog.setListener(object : CommonDialog.Listener {
                // The caller's callback runs first, and then the dialog held in the field is
                // dismissed.
                override fun onConfirm() {
                    callBack.onConfirm()
                    dialog?.dismiss()

                }

                override fun onCancel() {
                    callBack.onCancel()
                    dialog?.dismiss()
                }
            })
            // A null canceledOnTouchOutside leaves the dialog cancelable. The separate canceled
            // flag is only passed to setupConfirm.
            commonDialog.isCancelable = canceledOnTouchOutside ?: true
            dialog = commonDialog
        }
    }

    /**
     * Same blocking and dismissal rules as the other overload, but the text goes through
     * setupMessage with the body as the first argument.
     */
    fun showConfirmDialog(
        body: String,

        title: String? = null,
        subtitle: String? = null,
        callBack: Callback,
        canceledOnTouchOutside: Boolean? = null,
        canceled: Boolean = true,
        isConfirm: Boolean = true
    ) {
        if (dialog?.getDialog()?.isShowing != true) {
            val commonDialog = CommonDialog()

            commonDialog.attach(this@BaseActivity)
            commonDialog.setupMessage(body, title, subtitle, canceled, isConfirm)
            commonDialog.setListener(object : CommonDialog.Listener {
                override fun onConfirm() {
                    callBack.onConfirm()
                    dialog?.dismiss()

                }

                override fun onCancel() {
                    callBack.onCancel()
                    dialog?.dismiss()
                }
            })
            commonDialog.isCancelable = canceledOnTouchOutside ?: true
            dialog = commonDialog
        }
    }

    /**
     * Receives every BusEvent on the main thread from onCreate until onDestroy disposes the
     * subscription.
     */
    open fun onDataReceived(data: BusEvent) {
    }

    /**
     * Show loading.
     *
     * 使用默认文案显示加载中
     */
    @Suppress("RedundantVisibilityModifier")
    public fun showLoading() {
        showLoadingMessage(getString(R.string.LodPleaseWait))
    }

    /**
     * Set loading text.
     *
     * 使用自定义文案显示
     */
    @Suppress("RedundantVisibilityModifier")
    public fun showLoadingMessage(msg: String) {
        // Builds the overlay on first use. The text is set only when the overlay's layout was
        // found.
        initLoadingView()
        loadingLayout?.also {
            loadingText?.text = msg
            it.visibility = View.VISIBLE
        }
    }

    /**
     * Show toast.
     *
     * 显示Toast
     */
    @Suppress("RedundantVisibilityModifier")
    open fun showToast(text: String?, duration: Int = Toast.LENGTH_SHORT) {
        // Cancelling first means a rapid series of calls shows only the newest message.
        toast?.cancel()

        val toast = Toast(this)
        if (toastView == null) {
            toastView = View.inflate(this, R.layout.app_toast, findViewById(R.id.app_toast_root))
        }

        // One view instance is shared by every toast and gets its message replaced each time.
        val view = toastView!!
        view.findViewById<TextView>(R.id.app_toast_message).text = text
        toast.setView(view)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.setDuration(duration)
        toast.show()

        this.toast = toast
    }

    override fun attachBaseContext(newBase: Context?) {
        try {

            // A null newBase makes !! throw, and the catch then passes it on unwrapped, as it does
            // for any failure inside wrapContext.
            super.attachBaseContext(MultiLanguageUtil.wrapContext(newBase!!))
        } catch (e: Exception) {
            super.attachBaseContext(newBase)
        }
    }

    /**
     * 系统字体缩放不为1时恢复为1
     */
    override fun getResources(): Resources {
        // Runs on every call. For example, a system font scale of 1.3 is reset to 1 and pushed
        // back through updateConfiguration, so text sizes ignore the user's font setting.
        return super.getResources().apply {
            if (configuration.fontScale != 1f) {
                configuration.fontScale = 1f
                updateConfiguration(configuration, displayMetrics)
            }
        }
    }

    // Lifecycle...

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onPreCreate(savedInstanceState)
        // RxJava ends a subscription after onError, so once ErrorLogger receives an error, this
        // activity gets no more bus events.
        subscription = RxBus.toObservable(BusEvent::class).observeOn(AndroidSchedulers.mainThread()).subscribe(::onDataReceived, ErrorLogger)
        setContentView(getLayoutId())
        try {
            // In a layout without an R.id.main view, the exception raised here is swallowed, and
            // insets are simply not applied.
            val contentView = findViewById<View>(R.id.main)
            contentView.applyWindowInsets()
        } catch (e: Exception) {
        }
        if (disposables == null) disposables = CompositeDisposable()
        setupStatusBar()
        helper = NodeListener(this)
        // Subclass order is initView, initData, onInitListeners, initObserver, then onReady, which calls onInit.
        initView()
        initData()
        onInitListeners()
        initObserver()
        onReady()
        registerBackCallback()

        // 屏幕录制锁(录屏时黑屏)
        if (LamaiSettings.isWindowLocked) {
            // The setting is read only at creation, so changing it later does not affect
            // activities that already exist.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the bus subscription so onDataReceived is not called on a destroyed activity.
        disposeSubscriptions()
        dismissAlert(true)
    }

    /**
     * Makes the status bar transparent and overlaid, with the light-status-bar style cleared.
     */
    fun setupStatusBar() {
        val color = android.graphics.Color.TRANSPARENT
        setStatusBarColor(color)
        translucentStatusBar(true)
        cancelLightStatusBar()
    }

    // Reactive Actions

    internal object ErrorLogger : Consumer<Throwable> {
        /**
         * Only prints the stack trace.
         */
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }
}
