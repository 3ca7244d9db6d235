package com.telmelix.yyplayer.base.mvvm

import androidx.lifecycle.ViewModelProvider
import com.telmelix.yyplayer.base.BaseActivity
import java.lang.reflect.ParameterizedType

abstract class BaseVMActivity<VM : AbsViewModel> : BaseActivity() {

    lateinit var viewModel: VM

    override fun onInitListeners() {
        // The view model class is the first type argument of the subclass's superclass
        val vmClass =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        viewModel = ViewModelProvider(this).get(vmClass)
    }

}
