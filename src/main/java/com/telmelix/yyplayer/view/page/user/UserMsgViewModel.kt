/*
 * Runs the logout and account-cancellation requests and reports their outcome to the screen as
 * StatusBack codes on liveData. A successful request clears the login in GlobalData and stores the
 * response. It then reloads the user detail, whose result sets the final status; a failed request
 * posts 6 directly.
 */
package com.telmelix.yyplayer.view.page.user

import androidx.lifecycle.MutableLiveData
import com.telmelix.yyplayer.base.mvvm.AbsViewModel
import com.telmelix.yyplayer.model.entity.local.GlobalData
import com.telmelix.yyplayer.model.entity.local.StatusBack
import com.telmelix.yyplayer.model.source.remote.CommonRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import util.Logger

class UserMsgViewModel : AbsViewModel() {
    val liveData = MutableLiveData<StatusBack>()

    /**
     * Both outcomes end the logout or cancellation flow. A failed reload therefore reports 4, not
     * 6, and the observer closes the screen either way.
     */
    private fun getUserDetail() {
        val disposable = CommonRepository.repository.getUserDetail()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                GlobalData.putJsonData(it)
                liveData.value = StatusBack(3)
            }, {
                liveData.value = StatusBack(4, it.message)
            })
        addDisposable(disposable)
    }

    fun cancelUser() {
        val disposable = CommonRepository.repository.cancelUser()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Login state is cleared before the response is stored and the detail is reloaded.
                GlobalData.loginOut()
                GlobalData.putJsonData(it)
                getUserDetail()
            }, {
                liveData.value = StatusBack(6, it.message)
                Logger.log("getUserCaptcha:${it.message}")
            })
        addDisposable(disposable)
    }

    fun logOut() {
        val disposable = CommonRepository.repository.loginOut()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                GlobalData.loginOut()
                GlobalData.putJsonData(it)
                getUserDetail()
            }, {
                liveData.value = StatusBack(6, it.message)
                Logger.log("getUserCaptcha:${it.message}")
            })
        addDisposable(disposable)
    }
}
