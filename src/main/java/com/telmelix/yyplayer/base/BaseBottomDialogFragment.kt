/*
 * Bottom-sheet dialog base: subclasses supply a layout id, onCreateView inflates it into rootView,
 * and onViewCreated then runs initViewModel, initData and initListener in that order.
 */
package com.telmelix.yyplayer.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView; reading it or calling findView earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: View

    abstract fun getLayoutId(): Int

    open fun initViewModel() {
    }

    open fun initData() {
    }

    open fun initListener() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initData()
        initListener()
    }

    /**
     * An id missing from the layout throws NullPointerException instead of returning null.
     */
    fun findView(id: Int): View = rootView.findViewById(id)
}
