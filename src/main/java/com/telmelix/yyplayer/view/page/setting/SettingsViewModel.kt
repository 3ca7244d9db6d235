/*
 * Fetches a captcha from the shared repository and publishes it through captchaLiveData for
 * observers. loadCaptcha moves delivery to the Android main thread, sends failures to
 * CaptchaErrorHandler, which only logs them, and hands the subscription to the base class through
 * addDisposable.
 */
package com.telmelix.yyplayer.view.page.setting

import androidx.lifecycle.MutableLiveData
import com.telmelix.yyplayer.base.mvvm.AbsViewModel
import com.telmelix.yyplayer.model.entity.local.StatusBack
import com.telmelix.yyplayer.model.entity.response.CaptchaData
import com.telmelix.yyplayer.model.source.remote.CommonRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

class SettingsViewModel : AbsViewModel() {
    val captchaLiveData = MutableLiveData<CaptchaData>()
    val captchaStatusLiveData = MutableLiveData<StatusBack>()

    object CaptchaErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logCaptchaError(t)
        }

        fun logCaptchaError(error: Throwable) {
            Logger.d("getUserCaptcha:" + error.message)
        }
    }

    fun loadCaptcha() {
        // Assigning value directly is allowed only because observeOn has already moved delivery to
        // the main thread; MutableLiveData.setValue throws when called from any other thread.
        val disposable: Disposable = CommonRepository.getRepository().userCaptcha
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { captchaLiveData.value = it }, CaptchaErrorHandler
            )

        addDisposable(disposable)
    }
}
