/*
 * Splash state: a Boolean navigation event posted by requestNavigation, and the startup initialize
 * request whose answer is stored in GlobalData.
 */
package com.telmelix.yyplayer.view.page.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telmelix.yyplayer.MyApplication
import com.telmelix.yyplayer.base.mvvm.AbsViewModel
import com.telmelix.yyplayer.model.entity.local.GlobalData
import com.telmelix.yyplayer.model.entity.param.InitializeParam
import com.telmelix.yyplayer.model.source.remote.CommonRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class SplashViewModel : AbsViewModel() {
    private val navigate = MutableLiveData<Boolean>()
    /**
     * Read-only view for the screen; the only value ever posted is true.
     */
    val navigateLiveData: LiveData<Boolean> = navigate

    /**
     * 广告回调可能不在主线程，所以用 postValue
     */
    fun requestNavigation() {
        navigate.postValue(true)
    }

    /**
     * 每次启动加载一次初始化数据（客服联系方式）；请求跟随应用而不是本页面，页面关闭后仍会保存
     */
    fun loadInitializeData(param: InitializeParam) {
        val disposable = CommonRepository.getRepository().initialize(param)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ GlobalData.putJsonData(it) }, { it.printStackTrace() })
        MyApplication.disposables.add(disposable)
    }
}
