/*
 * Dialog base: the inflated layout is kept in rootView, onViewCreated calls eight init hooks in
 * fixed order, and onStart passes the dialog window through three configuration hooks. Every hook
 * is empty by default, so subclasses override only what they use.
 */
package com.telmelix.yyplayer.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment

/**
 * DialogFragment基类。子类用到的钩子名不统一，这里全部声明；视图在 onViewCreated 中初始化，
 * 所以 showNow 返回后即可访问
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Set in onCreateView; findView or findViewById before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: View

    abstract fun getLayoutId(): Int

    open fun initViewModel() {
    }

    open fun initView() {
    }

    open fun initViews() {
    }

    open fun initData() {
    }

    open fun onInitData() {
    }

    open fun initListener() {
    }

    open fun onInitListeners() {
    }

    open fun onInit() {
    }

    open fun setupWindow(window: Window?) {
    }

    open fun configWindow(window: Window?) {
    }

    open fun setWindowAttributes(window: Window?) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    /**
     * Order is initViewModel, initView, initViews, initData, onInitData, initListener,
     * onInitListeners, onInit; a hook that depends on another's work must come later in this list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initView()
        initViews()
        initData()
        onInitData()
        initListener()
        onInitListeners()
        onInit()
    }

    override fun onStart() {
        // 窗口属性在弹窗显示之前设置才会生效
        val window = dialog?.window
        // window is null when the fragment has no dialog, so every window hook must accept null;
        // they run in the order shown.
        setupWindow(window)
        configWindow(window)
        setWindowAttributes(window)
        super.onStart()
    }

    fun findView(id: Int): View = rootView.findViewById(id)

    /**
     * The cast to T is unchecked; asking for the wrong view type fails with ClassCastException
     * where the result is used.
     */
    fun <T : View> findViewById(id: Int): T = rootView.findViewById(id)
}
