/*
 * Robolectric tests of the Mine tab. Each test builds MainActivity, lets queued work run, taps the
 * Mine button, and then checks the views and which screen each tap starts. HomeKit.login sets who
 * is logged in, and tests that reach the server first call backend.TestBackend.get().
 * HomeKit.reset runs before every test, so earlier logins and toasts do not carry over. The
 * contact test also runs the splash screen before opening the tab, because the QR text it expects
 * comes from the server's initialize data.
 */
package com.telmelix.yyplayer.view.page.main.mine

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.model.entity.local.GlobalData
import com.telmelix.yyplayer.view.page.HomeKit
import com.telmelix.yyplayer.view.page.HomeKit.click
import com.telmelix.yyplayer.view.page.HomeKit.started
import com.telmelix.yyplayer.view.page.HomeKit.toast
import com.telmelix.yyplayer.view.page.feedback.FeedBackActivity
import com.telmelix.yyplayer.view.page.main.MainActivity
import com.telmelix.yyplayer.view.page.setting.AboutUsActivity
import com.telmelix.yyplayer.view.page.setting.QRCodeDialog
import com.telmelix.yyplayer.view.page.splash.SplashActivity
import com.telmelix.yyplayer.utils.TimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineTest {
    @Before
    fun setUp() = HomeKit.reset()

    /**
     * Builds and fully starts MainActivity, then drains pending work with HomeKit.idle before
     * tapping Mine. This way, work queued during startup has finished when the tab switches.
     */
    private fun mine(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        HomeKit.idle()
        click(it, R.id.btnMine)
    }

    /**
     * Reads a TextView's text as a String, so assertEquals can compare it with a literal.
     */
    private fun text(a: MainActivity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun loggedOutMineSendsToLogin() {
        val a = mine()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.btnLogin).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.valuePhone).visibility)
        assertEquals("开通会员", text(a, R.id.btnMemberOpen))
        click(a, R.id.btnLogin)
        // started(a) is compared with the simple class name of the screen the tap started.
        assertEquals("LoginActivity", started(a))
        click(a, R.id.btnMemberOpen)
        assertEquals("LoginActivity", started(a))
    }

    @Test
    fun loggedInMineShowsNicknameAndMembership() {
        HomeKit.login("13800000601")
        var a = mine()
        assertEquals(GlobalData.userDetailData!!.nickname, text(a, R.id.valuePhone))
        assertEquals(View.GONE, a.findViewById<View>(R.id.btnLogin).visibility)
        assertEquals("开通会员", text(a, R.id.btnMemberOpen))
        click(a, R.id.btnMemberOpen)
        assertEquals("PayActivity", started(a))
        click(a, R.id.valuePhone)
        assertEquals("UserMsgActivity", started(a))

        // The second login switches to a member account, and mine() builds a new activity so the
        // tab reads the new user data.
        HomeKit.login("13800000602", member = true)
        a = mine()
        assertEquals("续费会员", text(a, R.id.btnMemberOpen))
        // expiredAt is multiplied by 1000 before formatSlashDate, so a value of 1700000000 is
        // passed on as 1700000000000 (seconds to milliseconds).
        val expiry = TimeFormatter.formatSlashDate(GlobalData.userDetailData!!.expiredAt * 1000)
        assertEquals("到期时间：$expiry", text(a, R.id.valueMemberDate))
    }

    @Test
    fun contactUsShowsQrOfServerContactAndSavesIt() {
        backend.TestBackend.get()
        // initializeData is cleared first, so the wait below passes only once the splash screen
        // has loaded it again.
        GlobalData.initializeData = null
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        HomeKit.waitFor { GlobalData.initializeData != null }
        val a = mine()
        click(a, R.id.btnContactUs)
        // The dialog lives in MineFragment's child fragment manager, so it is looked up there by
        // its tag and not on the activity's manager.
        val fragment = a.supportFragmentManager.fragments.first { it is MineFragment }
        val dialog = fragment.childFragmentManager.findFragmentByTag("QRCodeDialog") as QRCodeDialog
        val bitmap = (dialog.requireView().findViewById<ImageView>(R.id.iv_qrcode).drawable as BitmapDrawable).bitmap
        // The shown bitmap's pixels are copied into an int array and decoded with ZXing's
        // QRCodeReader. The test therefore checks the encoded text, not the image.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        assertEquals("客服微信：yyplayer-service", QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)

        // Saving must leave a file starting with MMPlayer_ in the app's external pictures folder
        // and add a row under MediaStore's external images URI. The toast is awaited with waitFor
        // rather than read at once.
        click(dialog.requireView().findViewById(R.id.btn_saveToAlbum))
        HomeKit.waitFor { toast() == "已保存到相册" }
        assertTrue(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.list()!!.any { it.startsWith("MMPlayer_") })
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(a.contentResolver).insertStatements.last().uri)
    }

    @Test
    fun aboutUsShowsAppAndOpensBothAgreements() {
        backend.TestBackend.get()
        val a = mine()
        click(a, R.id.btnAboutUs)
        assertEquals("AboutUsActivity", started(a))
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("关于我们", about.findViewById<TextView>(R.id.value_title).text)
        assertEquals(about.getString(R.string.app_name), about.findViewById<TextView>(R.id.label_app_name).text)
        click(about, R.id.btn_user_privacy)
        assertEquals("/privacy.html", shadowOf(about).nextStartedActivity.getStringExtra("WEB_VIEW_URL"))
        click(about, R.id.btn_user_contract)
        assertEquals("/protocol.html", shadowOf(about).nextStartedActivity.getStringExtra("WEB_VIEW_URL"))
        // The test ends only after the about screen's viewModel has set captchaLiveData, and the
        // screen must still be open at that point.
        HomeKit.waitFor { about.viewModel.captchaLiveData.value != null }
        assertFalse(about.isFinishing)
    }

    @Test
    fun feedbackNeedsTextBeforeItIsSent() {
        val a = mine()
        click(a, R.id.btnFeedback)
        assertEquals("FeedBackActivity", started(a))
        val feedback = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        click(feedback, R.id.btn_submit)
        assertEquals("请输入反馈内容", toast())
        assertFalse(feedback.isFinishing)
        feedback.findViewById<EditText>(R.id.value_content).setText("播放时偶尔卡顿")
        click(feedback, R.id.btn_submit)
        assertEquals("感谢您的反馈", toast())
        assertTrue(feedback.isFinishing)
        val send = shadowOf(feedback).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("播放时偶尔卡顿", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
