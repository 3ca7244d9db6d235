/*
 * Robolectric tests for the account screen UserMsgActivity, run after HomeKit.login with a fresh
 * phone number. The first test checks the shown detail and the screens each row opens, then logs
 * out. The second test cancels the account and checks that its old token is then rejected. Both
 * end through confirmAndWait, which checks the two-button confirm dialog on the same action.
 */
package com.telmelix.yyplayer.view.page.user

import android.app.Activity
import android.widget.TextView
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.model.entity.local.GlobalData
import com.telmelix.yyplayer.model.source.remote.CommonRepository
import com.telmelix.yyplayer.view.page.HomeKit
import com.telmelix.yyplayer.view.page.HomeKit.click
import com.telmelix.yyplayer.view.page.HomeKit.started
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserMsgTest {
    @Before
    fun setUp() = HomeKit.reset()

    private fun open() = Robolectric.buildActivity(UserMsgActivity::class.java).setup().get()

    /** 取消 only closes the dialog; 确定 acts. */
    private fun confirmAndWait(a: UserMsgActivity, button: Int) {
        click(a, button)
        click(HomeKit.dialog(a).findViewById(R.id.common_dialog_cancel))
        assertFalse(a.isFinishing)
        assertNotEquals("", GlobalData.token)
        click(a, button)
        val confirm = HomeKit.dialog(a).findViewById<TextView>(R.id.common_dialog_confirm)
        assertEquals("确定", confirm.text)
        click(confirm)
        HomeKit.waitFor { a.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals("", GlobalData.token)
    }

    @Test
    fun accountShowsDetailOpensBindingScreensAndLogsOut() {
        HomeKit.login("13800001001")
        val a = open()
        // The nickname comes from the user detail that login stored in GlobalData.
        assertEquals(GlobalData.userDetailData!!.nickname, a.findViewById<TextView>(R.id.valueNickName).text)
        assertEquals("13800001001", a.findViewById<TextView>(R.id.valuePhone).text)
        // A new account shows the prompts for an unset password and an unbound WeChat account.
        assertEquals("点击设置密码", a.findViewById<TextView>(R.id.valuePwdSafe).text)
        assertEquals("去绑定", a.findViewById<TextView>(R.id.valueBindWx).text)
        click(a, R.id.btnPwdSafe)
        assertEquals("PwdSetActivity", started(a))
        click(a, R.id.btnBindWx)
        assertEquals("BindWxActivity", started(a))
        // The phone value itself is the click target that opens PhoneBindActivity.
        click(a, R.id.valuePhone)
        assertEquals("PhoneBindActivity", started(a))
        confirmAndWait(a, R.id.btnLogOut)
    }

    @Test
    fun cancelledAccountTokenNoLongerWorks() {
        HomeKit.login("13800001002")
        // The token is saved before cancellation clears it. Putting it back shows that the server
        // no longer accepts it: the detail request fails.
        val token = GlobalData.token
        confirmAndWait(open(), R.id.btnUnRegister)
        GlobalData.token = token
        assertTrue(runCatching { CommonRepository.getRepository().userDetail.blockingFirst() }.isFailure)
    }
}
