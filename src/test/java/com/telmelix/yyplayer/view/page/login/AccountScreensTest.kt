/*
 * Drives the account screens against backend.TestBackend: binding and unbinding WeChat, binding a
 * phone with an image captcha and an SMS code, and setting and then changing a password. Each test
 * resets the backend and HomeKit first, and LoginKit.close destroys the activities it opened
 * afterwards. WeChat's reply is simulated by opening WXEntryActivity with a SendAuth.Resp that
 * carries a code the backend issued. waitFor polls until the asynchronous repository call has
 * updated the screen.
 */
package com.telmelix.yyplayer.view.page.login

import android.app.Activity
import android.widget.TextView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.model.entity.local.GlobalData
import com.telmelix.yyplayer.model.source.remote.CommonRepository
import com.telmelix.yyplayer.view.page.HomeKit
import com.telmelix.yyplayer.view.page.HomeKit.click
import com.telmelix.yyplayer.view.page.HomeKit.toast
import com.telmelix.yyplayer.view.page.HomeKit.waitFor
import com.telmelix.yyplayer.view.page.login.LoginKit.type
import com.telmelix.yyplayer.wxapi.WXEntryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    /**
     * These are getters, so each use calls get() again rather than keeping one instance from when
     * the test class was built.
     */
    private val b get() = backend.TestBackend.get()
    private val repo get() = CommonRepository.getRepository()

    @Before
    fun setUp() {
        b.reset()
        HomeKit.reset()
    }

    @After
    fun tearDown() = LoginKit.close()

    @Test
    fun bindThenUnbindWeChat() {
        HomeKit.login("13800000003")
        // an empty list from the server counts as not bound
        GlobalData.putJsonData(GlobalData.userDetailData!!.copy(thirds = emptyList()))
        val a = LoginKit.open(BindWxActivity::class.java)
        val button = a.findViewById<TextView>(R.id.btn_bind_wx)
        assertEquals("去绑定", button.text.toString())
        click(a, R.id.btn_bind_wx)
        // The same WeChat answer is sent for both bind and unbind. The test tells the two apart
        // only by the button label switching between its two texts.
        answerWithCode()
        waitFor { button.text.toString() == "去解绑" }
        assertEquals("微信昵称", a.findViewById<TextView>(R.id.value_wx_name).text.toString())
        click(a, R.id.btn_bind_wx)
        answerWithCode()
        waitFor { button.text.toString() == "去绑定" }
    }

    /**
     * Opens the WeChat entry activity with a new auth code. The backend ties that code to openid-3
     * and to the nickname the screen shows after binding.
     */
    private fun answerWithCode() = LoginKit.answerFromWeChat(WXEntryActivity::class.java, SendAuth.Resp().apply {
        code = b.issueWechatCode("openid-3", "微信昵称")
    })

    @Test
    fun bindPhoneBySmsCodeAndLeaveByBack() {
        // Logs in by WeChat first, with blockingFirst waiting for the result, so the phone bind
        // screen opens for a logged-in user.
        repo.loginByWx(b.issueWechatCode("openid-4", "微信昵称")).blockingFirst()
        val a = LoginKit.open(PhoneBindActivity::class.java)
        // The captcha must be loaded before anything is typed, because its id is needed to ask the
        // backend for the answer.
        waitFor { a.viewModel.captchaData().value != null }
        type(a, R.id.input_phone, "13800000004")
        type(a, R.id.input_code_img, b.captchaAnswer(a.viewModel.captchaData().value!!.captcha_id))
        click(a, R.id.btn_send_code)
        // Waits until the send button is no longer selected before asking the backend for the SMS
        // code sent to this number.
        waitFor { !a.findViewById<TextView>(R.id.btn_send_code).isSelected }
        type(a, R.id.input_code, b.smsCode("13800000004"))
        click(a, R.id.btn_login)
        waitFor { a.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals("13800000004", GlobalData.userDetailData!!.mobile)

        val again = LoginKit.open(PhoneBindActivity::class.java)
        // A second copy of the screen is left with a back press. HomeKit.idle lets the dispatched
        // callback run before isFinishing is read.
        again.onBackPressedDispatcher.onBackPressed()
        HomeKit.idle()
        assertTrue(again.isFinishing)
    }

    @Test
    fun setThenChangePasswordAndLogInWithIt() {
        HomeKit.login("13800000005")
        val set = LoginKit.open(PwdSetActivity::class.java)
        type(set, R.id.input_pwd1, "abc12345")
        // The mismatch is checked synchronously: the toast is read right after the click, with no
        // waitFor.
        type(set, R.id.input_pwd2, "abc12346")
        click(set, R.id.btn_login)
        assertEquals("密码不一致", toast())
        type(set, R.id.input_pwd2, "abc12345")
        click(set, R.id.btn_login)
        waitFor { set.isFinishing }
        // A hasPasswd value of 1 in the stored user detail shows that the set request succeeded
        // and that the local copy was updated.
        assertEquals(1, GlobalData.userDetailData!!.hasPasswd)

        val change = LoginKit.open(PwdChangeActivity::class.java)
        // With a wrong old password, the test waits for any toast other than the mismatch one and
        // expects the screen to stay open.
        type(change, R.id.input_old_pwd, "abc00000")
        type(change, R.id.input_pwd1, "xyz12345")
        type(change, R.id.input_pwd2, "xyz12345")
        click(change, R.id.btn_login)
        waitFor { toast() != "密码不一致" }
        assertTrue(!change.isFinishing)
        type(change, R.id.input_old_pwd, "abc12345")
        click(change, R.id.btn_login)
        waitFor { change.isFinishing }
        // Logging in through the repository with the new password confirms that the backend now
        // holds the change.
        assertEquals("13800000005", repo.loginByPwd("13800000005", "xyz12345").blockingFirst().mobile)
    }
}
