/*
 * Helpers shared by the start-path tests. reset puts the lock and consent settings into a known
 * state, idle and waitFor advance Robolectric's main looper, and login registers a phone user
 * through CommonRepository against TestBackend. The tests call reset first, so each one starts
 * logged out with lock and hint flags off.
 */
package com.telmelix.yyplayer.view.page.splash

import android.app.Activity
import android.os.Looper
import com.lorlario.lamaiads.database.LamaiSettings
import com.telmelix.yyplayer.model.entity.local.GlobalData
import com.telmelix.yyplayer.model.source.remote.CommonRepository
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Shared steps of the start-path tests. */
object CoreKit {
    /**
     * consent = false leaves the authorization flag unset, so SplashActivity shows its consent
     * dialog.
     */
    fun reset(consent: Boolean = true) {
        LamaiSettings.isLockScreenEnable = false
        LamaiSettings.password = ""
        LamaiSettings.iconAlisa = 0
        LamaiSettings.innerData = false
        LamaiSettings.isVisiblePwdHint = false
        LamaiSettings.isWindowLocked = false
        GlobalData.loginOut()
        if (consent) GlobalData.putIsAuthorization()
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every task that falls due. With
     * 0 it runs only the tasks that are due now.
     */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Polls on wall-clock time for work that finishes off the main thread. Each round sleeps 20 ms
     * and also advances the looper by 20 ms, and it fails with the given label after 15 s.
     */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            idle(20)
        }
    }

    /** A new phone user logged in through the backend stand-in; [member] pays an order there. */
    fun login(phone: String, member: Boolean) {
        val b = backend.TestBackend.get()
        val repo = CommonRepository.getRepository()
        // The order matters: the captcha id and its answer are needed to send the SMS, and the SMS
        // code is needed to log in. blockingFirst makes each call finish before the next one
        // starts.
        val captcha = repo.userCaptcha.blockingFirst()
        repo.sendUserSms(phone, b.captchaAnswer(captcha.captcha_id), captcha.captcha_id).blockingFirst()
        repo.loginByCode(phone, b.smsCode(phone)).blockingFirst()
        if (member) {
            // Requesting payment info for the first product creates an order. The backend then
            // marks the newest order as paid.
            repo.getAliPayInfo(repo.productData.blockingFirst().products[0].code).blockingFirst()
            b.markOrderPaid(b.lastOrderNo())
        }
    }
}
