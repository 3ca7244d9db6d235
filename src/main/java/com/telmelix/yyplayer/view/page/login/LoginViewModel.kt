/*
 * Drives captcha, SMS, login and account-change requests for the login screens and reports through
 * LiveData. Each chain switches to the main thread; a successful login or account change then
 * reloads the user detail, stores it in GlobalData and only then posts the status, with a login
 * also publishing its LoginData. The id of the last fetched captcha is kept for the next SMS
 * request. Subscriptions go to addDisposable.
 */
package com.telmelix.yyplayer.view.page.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telmelix.yyplayer.base.mvvm.AbsViewModel
import com.telmelix.yyplayer.model.entity.local.GlobalData
import com.telmelix.yyplayer.model.entity.local.StatusBack
import com.telmelix.yyplayer.model.entity.response.CaptchaData
import com.telmelix.yyplayer.model.entity.response.LoginData
import com.telmelix.yyplayer.model.source.remote.CommonRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

/**
 * Account actions of the login, bind and password screens. Every outcome goes through the one
 * status channel: 2 = SMS request answered, 3 = done (user detail refreshed), 4 = failed.
 */
class LoginViewModel : AbsViewModel() {
    private val loginLiveData = MutableLiveData<LoginData>()
    private val captchaLiveData = MutableLiveData<CaptchaData>()
    private val statusLiveData = MutableLiveData<StatusBack>()
    /**
     * Id of the most recently loaded captcha; null until refreshCaptcha first succeeds.
     */
    private var captchaId: String? = null

    /**
     * A getter, so the shared repository is looked up on each access.
     */
    private val repository get() = CommonRepository.getRepository()

    /**
     * Exposed as read-only LiveData, so only this view model posts values.
     */
    fun loginData(): LiveData<LoginData> = loginLiveData

    fun captchaData(): LiveData<CaptchaData> = captchaLiveData

    fun statusData(): LiveData<StatusBack> = statusLiveData

    fun refreshCaptcha() {
        addDisposable(repository.getUserCaptcha()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The id is stored before the image is published, so an answer typed against this
                // image is sent with its matching id.
                captchaId = it.captcha_id
                captchaLiveData.value = it
            }, {
                // A failed captcha fetch posts status 4, the same code as a failed login.
                statusLiveData.value = StatusBack(4, it.message)
            }))
    }

    /**
     * The server takes each captcha answer once, so a new captcha is fetched after every request.
     */
    fun sendSmsCode(imgCode: String, phone: String) {
        addDisposable(repository.sendUserSms(phone, imgCode, captchaId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                statusLiveData.value = StatusBack(2, "验证码已发送")
                refreshCaptcha()
            }, {
                // Failure also posts status 2, with the error message in extra instead of the sent
                // notice, not status 4.
                statusLiveData.value = StatusBack(2, it.message)
                refreshCaptcha()
            }))
    }

    /**
     * The three logins share login() and differ only in the request made.
     */
    fun loginByCode(phone: String, code: String) = login(repository.loginByCode(phone, code))

    fun loginByPwd(phone: String, pwd: String) = login(repository.loginByPwd(phone, pwd))

    fun loginByWx(code: String) = login(repository.loginByWx(code))

    /**
     * Binding, unbinding and password changes share update(), which reloads the user detail on
     * success.
     */
    fun bindWechat(code: String) = update(repository.bindThird(code))

    fun unbindWechat(code: String) = update(repository.unbindWechat(code))

    fun bindPhone(phone: String, code: String) = update(repository.bindPhone(phone, code))

    fun changePassword(newPwd: String, oldPwd: String) = update(repository.updatePwd(newPwd, oldPwd))

    /**
     * Same request as changePassword but with a null old password.
     */
    fun setPassword(pwd: String) = update(repository.updatePwd(pwd, null))

    /**
     * Leaving the bind screen keeps the account as it is, without a phone.
     */
    fun handleBack() {
        // Status 3 is the same done signal a finished request posts, so the screen goes on as
        // after a successful bind.
        statusLiveData.value = StatusBack(3)
    }

    /**
     * The repository has stored the token; the user detail is loaded before the login is reported.
     */
    private fun login(request: Observable<LoginData>) {
        // A failed login posts status 4 and skips the user reload.
        addDisposable(request
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ refreshUser(it) }, {
                statusLiveData.value = StatusBack(4, it.message)
            }))
    }

    private fun update(request: Observable<*>) {
        addDisposable(request
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ refreshUser(null) }, {
                statusLiveData.value = StatusBack(4, it.message)
            }))
    }

    /**
     * Order of steps: store the detail, then publish loginData if given, then post status 3, so
     * status observers already find GlobalData updated. A failed reload posts status 4 even though
     * the login or change succeeded, and a login's token stays stored.
     */
    private fun refreshUser(loginData: LoginData?) {
        addDisposable(repository.getUserDetail()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                GlobalData.putJsonData(it)
                // Null for update calls, so only logins publish LoginData.
                loginData?.let { data -> loginLiveData.value = data }
                statusLiveData.value = StatusBack(3)
            }, {
                statusLiveData.value = StatusBack(4, it.message)
            }))
    }
}
