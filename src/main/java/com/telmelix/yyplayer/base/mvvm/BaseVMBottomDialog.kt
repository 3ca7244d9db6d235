/*
 * Bottom-sheet base that gets a fragment-scoped view model whose class is the subclass's type
 * argument.
 */
package com.telmelix.yyplayer.base.mvvm

import androidx.lifecycle.ViewModelProvider
import com.telmelix.yyplayer.base.BaseBottomDialogFragment
import java.lang.reflect.ParameterizedType

abstract class BaseVMBottomDialog<VM : AbsViewModel> : BaseBottomDialogFragment() {
    lateinit var viewModel: VM

    override fun initViewModel() {
        // Requires the concrete class to extend this directly with a type argument.
        val vmClass =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        viewModel = ViewModelProvider(this).get(vmClass)
    }

}
