/*
 * Fragment base: keeps the inflated layout in rootView, subscribes to FragmentEvent on RxBus for
 * the lifetime of the view, and offers toast and loading helpers that forward to a hosting
 * BaseActivity.
 */
package com.telmelix.yyplayer.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import rxbus.FragmentEvent
import rxbus.RxBus

/**
 * Fragment基类，钩子顺序：initViewModel → initView → initData → onInitListeners → onReady(→onInit)
 */
abstract class BaseFragment : Fragment() {

    lateinit var rootView: View
    /**
     * Held so onDestroyView can dispose the event subscription; null whenever no view exists.
     */
    private var subscription: Disposable? = null

    abstract fun getLayoutId(): Int

    open fun initViewModel() {
    }

    open fun initView() {
    }

    open fun initData() {
    }

    open fun onInitListeners() {
    }

    /**
     * The default only calls onInit, so an override that skips super.onReady also skips onInit.
     */
    open fun onReady() {
        onInit()
    }

    open fun onInit() {
    }

    open fun onFragmentEvent(event: FragmentEvent) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribed before the init hooks run; observeOn moves delivery to the main thread and
        // errors go to BaseActivity.ErrorLogger.
        subscription = RxBus.toObservable(FragmentEvent::class).observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onFragmentEvent, BaseActivity.ErrorLogger)
        initViewModel()
        initView()
        initData()
        onInitListeners()
        onReady()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposed and cleared with the view, so a fragment kept on the back stack stops receiving
        // events until onViewCreated subscribes again.
        subscription?.dispose()
        subscription = null
    }

    fun findView(id: Int): View = rootView.findViewById(id)

    fun <T : View> findViewById(id: Int): T = rootView.findViewById(id)

    /**
     * Does nothing when the fragment is detached or its activity is not a BaseActivity.
     */
    fun showToast(text: String) {
        (activity as? BaseActivity)?.showToast(text)
    }

    fun hideLoading() {
        (activity as? BaseActivity)?.hideLoading()
    }

    /**
     * Alias of hideLoading.
     */
    fun dismissLoading() {
        hideLoading()
    }
}
