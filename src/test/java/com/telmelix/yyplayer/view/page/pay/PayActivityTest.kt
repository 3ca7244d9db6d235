/*
 * Tests the membership purchase screen with payment SDK classes the tests can steer:
 * PayTask.answerNext sets the next Alipay answer, and WXAPIFactory.lastRequest records the WeChat
 * request. Each test resets the server and HomeKit and logs in a non-member before opening the
 * screen. openLoaded waits until the product list has loaded, since product rows and prices come
 * from it. Only the WeChat test marks an order paid on the server, and only that test ends with
 * isMember true.
 */
package com.telmelix.yyplayer.view.page.pay

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.lorlario.lamaiads.database.LamaiSettings
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.ktls.isMember
import com.telmelix.yyplayer.view.page.HomeKit
import com.telmelix.yyplayer.view.page.HomeKit.click
import com.telmelix.yyplayer.view.page.HomeKit.toast
import com.telmelix.yyplayer.view.page.HomeKit.waitFor
import com.telmelix.yyplayer.view.page.login.LoginKit
import com.telmelix.yyplayer.view.page.main.MainActivity
import com.telmelix.yyplayer.wxapi.WXPayEntryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PayActivityTest {
    /**
     * Defined as a getter, so every use of b calls TestBackend.get rather than keeping the
     * instance from construction.
     */
    private val b get() = backend.TestBackend.get()

    @Before
    fun setUp() {
        b.reset()
        HomeKit.reset()
        HomeKit.login("13900000001")
    }

    @After
    fun tearDown() = LoginKit.close()

    private fun openLoaded(intent: Intent? = null): PayActivity {
        val a = LoginKit.open(PayActivity::class.java, intent)
        waitFor { a.viewModel.productsLiveData.value != null }
        return a
    }

    @Test
    fun alipayAnswerShowsItsMessageButAnUnpaidOrderMakesNoMember() {
        val a = openLoaded()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.groupAli).visibility)
        // The second product row is chosen; its price is what the Alipay amount must equal below.
        click(a.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(1)!!.itemView)
        click(a, R.id.groupAli)
        click(a, R.id.btnOpenVip)
        // Paying needs the terms tick ivPayCheck0; without it, tapping the pay button only shows a
        // toast.
        assertEquals("请先阅读并同意支付条款", toast())
        click(a, R.id.ivPayCheck0)
        click(a, R.id.btnOpenVip)
        waitFor { toast() == "支付失败" }
        // After the first Alipay attempt, LamaiSettings.amount must hold the price of the chosen
        // product at index 1.
        assertEquals(a.viewModel.productsLiveData.value!!.products[1].price, LamaiSettings.amount)

        // answerNext sets the Alipay result code for the next pay call. Even with this answer, the
        // screen stays open and the user does not become a member, because the server never marked
        // the order paid.
        PayTask.answerNext("9000")
        click(a, R.id.btnOpenVip)
        waitFor { toast() == "支付未完成" }
        assertFalse(a.isFinishing)
        assertFalse(isMember())
    }

    @Test
    fun weChatPayFromTheGateIsConfirmedWithTheServer() {
        val main = LoginKit.open(MainActivity::class.java)
        shadowOf(main).clearNextStartedActivities()
        click(main, R.id.btnMainPlaylet)
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val gate = shadowOf(main).nextStartedActivity
        assertEquals(PayActivity::class.java.name, gate.component!!.className)
        val a = openLoaded(gate)
        click(a, R.id.groupWechat)
        click(a, R.id.ivPayCheck0)
        WXAPIFactory.lastRequest = null
        click(a, R.id.btnOpenVip)
        waitFor { WXAPIFactory.lastRequest is PayReq }
        // The order is marked paid on the server before the WeChat answer with errCode 0 arrives.
        // The screen then finishes and the user is a member.
        b.markOrderPaid(b.lastOrderNo())
        LoginKit.answerFromWeChat(WXPayEntryActivity::class.java, PayResp().apply { errCode = 0 })
        waitFor { a.isFinishing }
        assertTrue(isMember())
    }

    @Test
    fun leavingOffersTheFirstProductThenCloses() {
        val a = openLoaded()
        a.onBackPressedDispatcher.onBackPressed()
        HomeKit.idle()
        val dialog = a.supportFragmentManager.findFragmentByTag("PayExitDialog") as PayExitDialog
        val first = a.viewModel.productsLiveData.value!!.products[0]
        assertEquals(first.name, dialog.requireView().findViewById<TextView>(R.id.value_product_name).text.toString())
        dialog.requireView().findViewById<View>(R.id.btn_give_up).performClick()
        HomeKit.idle()
        assertTrue(a.isFinishing)
        assertFalse(isMember())
    }
}
