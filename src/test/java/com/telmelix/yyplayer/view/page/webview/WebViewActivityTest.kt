/*
 * Robolectric tests for the two web pages. The first opens the login screen, clicks its
 * user-agreement button and opens WebViewActivity from the intent that click started. It then
 * checks the page title, the URL the WebView loaded, the ACTION_VIEW hand-off of that same URL,
 * the certificate-error dialog and the result the back button leaves. The second starts
 * ShareWebViewActivity with a URL extra and checks that its WebView loaded it.
 */
package com.telmelix.yyplayer.view.page.webview

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.TextView
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.view.page.HomeKit
import com.telmelix.yyplayer.view.page.HomeKit.click
import com.telmelix.yyplayer.view.page.login.LoginActivity
import com.telmelix.yyplayer.view.page.login.LoginKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @After
    fun tearDown() = LoginKit.close()

    @Test
    fun agreementOpensItsPageAndHandsItToTheBrowser() {
        // Called only for its side effect before the login screen opens; the returned value is not
        // kept.
        backend.TestBackend.get()
        val login = LoginKit.open(LoginActivity::class.java)
        click(login, R.id.btn_user_agreement)
        // nextStartedActivity is the intent the agreement click started, so the page opens exactly
        // as the login screen asked, with no hand-built extras.
        val a = LoginKit.open(WebViewActivity::class.java, shadowOf(login).nextStartedActivity)
        assertEquals("用户协议", a.findViewById<TextView>(R.id.value_title).text.toString())
        val url = "https://paygateway-api.example/h5/protocol.html"
        // lastLoadedUrl is the URL last passed to loadUrl on this WebView; the same string must
        // later appear in the browser intent.
        assertEquals(url, shadowOf(a.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        // The iv_end_function click must start an ACTION_VIEW intent that carries the loaded URL
        // as its data.
        click(a, R.id.iv_end_function)
        val browser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(url, browser.dataString)
        // A certificate error waits for the user's choice in the dialog.
        val answers = mutableListOf<String>()
        // The WebViewClient is called directly with a null SslError and a handler that only
        // records which answer it got. Pressing the dialog's positive button must produce exactly
        // one proceed and no cancel.
        shadowOf(a.findViewById<WebView>(R.id.web_view)).webViewClient.onReceivedSslError(
            a.findViewById(R.id.web_view), object : SslErrorHandler() {
                override fun proceed() { answers += "proceed" }
                override fun cancel() { answers += "cancel" }
            }, null)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        HomeKit.idle()
        assertEquals(listOf("proceed"), answers)
        click(a, R.id.btn_back)
        // Back must both finish the page and leave RESULT_OK as its result code.
        assertTrue(a.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
    }

    @Test
    fun shareWebViewLoadsTheUrlFromItsIntent() {
        val url = "https://example.com/share"
        // The plain Intent carries only the WEB_VIEW_URL extra, and the loaded URL must equal it
        // unchanged.
        val a = LoginKit.open(ShareWebViewActivity::class.java,
            Intent().putExtra("WEB_VIEW_URL", url))
        assertEquals(url, shadowOf(a.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
