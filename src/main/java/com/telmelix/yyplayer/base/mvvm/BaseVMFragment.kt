/*
 * Fragment base that creates or reuses its fragment-scoped view model, whose class is read from
 * the subclass's first type argument.
 */
package com.telmelix.yyplayer.base.mvvm

import androidx.lifecycle.ViewModelProvider
import com.telmelix.yyplayer.base.BaseFragment
import java.lang.reflect.ParameterizedType

abstract class BaseVMFragment<VM : AbsViewModel> : BaseFragment() {

    lateinit var viewModel: VM

    override fun initViewModel() {
        val vmClass =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        viewModel = ViewModelProvider(this).get(vmClass)
    }

}
