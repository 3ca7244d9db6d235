package com.telmelix.yyplayer.view.page.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telmelix.yyplayer.base.mvvm.AbsViewModel

class SplashViewModel : AbsViewModel() {
    private val navigate = MutableLiveData<Boolean>()
    val navigateLiveData: LiveData<Boolean> = navigate

    /**
     * 广告回调可能不在主线程，所以用 postValue
     */
    fun requestNavigation() {
        navigate.postValue(true)
    }
}
