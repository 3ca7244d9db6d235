/*
 * Covers LoginActivity's SMS code, password and WeChat logins, plus its input checks, against
 * backend.TestBackend. Each test resets the backend and HomeKit first and closes the activities it
 * opened afterwards. captchaOf waits for the view model's captcha LiveData before reading the id,
 * because the backend needs that id to give the answer. The first test starts login from
 * MainActivity's Mine tab and feeds the result back, to show that the main screen then displays
 * the user.
 */
package com.telmelix.yyplayer.view.page.login

import android.app.Activity
import android.widget.TextView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.model.entity.local.GlobalData
import com.telmelix.yyplayer.model.source.remote.CommonRepository
import com.telmelix.yyplayer.view.page.HomeKit
import com.telmelix.yyplayer.view.page.HomeKit.click
import com.telmelix.yyplayer.view.page.HomeKit.toast
import com.telmelix.yyplayer.view.page.HomeKit.waitFor
import com.telmelix.yyplayer.view.page.login.LoginKit.type
import com.telmelix.yyplayer.view.page.main.MainActivity
import com.telmelix.yyplayer.wxapi.WXEntryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val b get() = backend.TestBackend.get()
    private val repo get() = CommonRepository.getRepository()

    @Before
    fun setUp() {
        b.reset()
        HomeKit.reset()
    }

    @After
    fun tearDown() = LoginKit.close()

    /**
     * Blocks until a captcha has loaded, then returns its id. Calling it again after a refresh
     * returns the new id.
     */
    private fun captchaOf(a: LoginActivity): String {
        waitFor { a.viewModel.captchaData().value != null }
        return a.viewModel.captchaData().value!!.captcha_id
    }

    @Test
    fun smsCodeLoginFromMineStoresTokenAndUserAndReturnsOk() {
        val main = LoginKit.open(MainActivity::class.java)
        click(main, R.id.btnMine)
        click(main, R.id.btnLogin)
        // The intent that Mine sent for a result is reused to open LoginActivity, so the same
        // request can be answered back to main at the end.
        val request = shadowOf(main).nextStartedActivityForResult.intent
        val a = LoginKit.open(LoginActivity::class.java, request)
        val first = captchaOf(a)
        assertNotNull(a.findViewById<android.widget.ImageView>(R.id.btn_img_code).drawable)
        // Tapping the image asks for a new captcha. The wait ends once the id differs from the
        // first one.
        click(a, R.id.btn_img_code)
        waitFor { a.viewModel.captchaData().value!!.captcha_id != first }
        type(a, R.id.input_phone, "13800000001")
        type(a, R.id.input_code_img, b.captchaAnswer(captchaOf(a)))
        click(a, R.id.btn_send_code)
        val sendCode = a.findViewById<TextView>(R.id.btn_send_code)
        waitFor { !sendCode.isSelected }
        assertEquals("验证码已发送", toast())
        type(a, R.id.input_code, b.smsCode("13800000001"))
        click(a, R.id.btn_login)
        // With valid inputs but the agreement not ticked, login is refused with error_login_check.
        assertEquals(a.getString(R.string.error_login_check), toast())
        click(a, R.id.btn_agree)
        click(a, R.id.btn_login)
        waitFor { a.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertTrue(GlobalData.token.isNotEmpty())
        assertEquals("13800000001", GlobalData.userDetailData!!.mobile)
        // Delivers RESULT_OK to main as if the login screen had returned. After idling, valuePhone
        // should show the stored nickname.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null)
        HomeKit.idle()
        assertEquals(GlobalData.userDetailData!!.nickname, main.findViewById<TextView>(R.id.valuePhone).text.toString())
    }

    @Test
    fun passwordLoginUsesTheStoredPassword() {
        // Sets a password while logged in and then logs out, so the login below has to use the
        // stored password.
        HomeKit.login("13800000002")
        repo.updatePwd("abc12345", null).blockingFirst()
        GlobalData.loginOut()
        val a = LoginKit.open(LoginActivity::class.java)
        click(a, R.id.btn_pwd_login)
        click(a, R.id.btn_agree)
        type(a, R.id.input_phone, "13800000002")
        type(a, R.id.input_pwd, "abc99999")
        click(a, R.id.btn_login)
        // A wrong password keeps the screen open and shows an error toast.
        waitFor { toast() == "手机号或密码错误" }
        assertFalse(a.isFinishing)
        type(a, R.id.input_pwd, "abc12345")
        click(a, R.id.btn_login)
        waitFor { a.isFinishing }
        assertEquals("13800000002", GlobalData.userDetailData!!.mobile)
    }

    @Test
    fun weChatLoginWithoutPhoneGoesOnToPhoneBind() {
        val a = LoginKit.open(LoginActivity::class.java)
        click(a, R.id.btn_wx_login)
        // The scope of the WeChat auth request is read from WXAPIFactory.lastRequest.
        assertEquals("snsapi_userinfo", (WXAPIFactory.lastRequest as SendAuth.Req).scope)
        // A code the server refuses ends the loading with its message.
        LoginKit.answerFromWeChat(WXEntryActivity::class.java, SendAuth.Resp().apply { code = "wx-unknown" })
        waitFor { toast() == "微信授权失败" }
        // After the refused code, the loading layout is hidden again and the screen stays open for
        // a second try.
        assertEquals(android.view.View.GONE, a.loadingLayout!!.visibility)
        assertFalse(a.isFinishing)
        LoginKit.answerFromWeChat(WXEntryActivity::class.java, SendAuth.Resp().apply {
            code = b.issueWechatCode("openid-1", "微信昵称")
        })
        // An issued code for this openid finishes login with RESULT_OK and starts
        // PhoneBindActivity, with the token already stored.
        waitFor { a.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals("PhoneBindActivity", HomeKit.started(a))
        assertTrue(GlobalData.token.isNotEmpty())
    }

    @Test
    fun inputRulesRefuseWithTheScreensMessages() {
        val a = LoginKit.open(LoginActivity::class.java)
        // With no phone typed, sending a code fails with error_user.
        click(a, R.id.btn_send_code)
        assertEquals(a.getString(R.string.error_user), toast())
        // With ten digits typed, sending a code reports error_code, while logging in reports the
        // phone message.
        type(a, R.id.input_phone, "1380000000")
        click(a, R.id.btn_send_code)
        assertEquals(a.getString(R.string.error_code), toast())
        click(a, R.id.btn_login)
        assertEquals("请输入正确的手机号", toast())
        type(a, R.id.input_phone, "13800000000")
        // An eleven-digit phone passes, and a five-digit SMS code is refused.
        type(a, R.id.input_code, "12345")
        click(a, R.id.btn_login)
        assertEquals("请输入正确的验证码", toast())
        click(a, R.id.btn_pwd_login)
        // In password mode, both a password with an underscore and a seven-character password are
        // refused with the same message.
        type(a, R.id.input_pwd, "abc_12345")
        click(a, R.id.btn_login)
        assertEquals("请输入正确的密码", toast())
        type(a, R.id.input_pwd, "abc1234")
        click(a, R.id.btn_login)
        assertEquals("请输入正确的密码", toast())
    }
}
