/*
 * Dialog base whose view model class comes from the subclass's type argument, stored per fragment
 * by ViewModelProvider.
 */
package com.telmelix.yyplayer.base.mvvm

import androidx.lifecycle.ViewModelProvider
import com.telmelix.yyplayer.base.BaseDialogFragment
import java.lang.reflect.ParameterizedType

abstract class BaseVMDialog<VM : AbsViewModel> : BaseDialogFragment() {

    lateinit var viewModel: VM

    override fun initViewModel() {
        val vmClass =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        // Reuses this dialog's existing instance when present.
        viewModel = ViewModelProvider(this).get(vmClass)
    }

}
