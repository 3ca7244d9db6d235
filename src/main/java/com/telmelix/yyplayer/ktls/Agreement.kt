package com.telmelix.yyplayer.ktls

import android.app.Activity
import android.content.Intent

import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.view.page.webview.WebViewActivity

/**
 * Passes a relative page path and a title through the WEB_VIEW_URL and WEB_VIEW_TITLE extras.
 */
fun openUserAgreement(ac: Activity) {
    val intent = Intent(ac, WebViewActivity::class.java)
    intent.putExtra("WEB_VIEW_URL", "/protocol.html")
    intent.putExtra("WEB_VIEW_TITLE", "用户协议")
    ac.startActivity(intent)
}

fun openPaidAgreement(ac: Activity) {
    val intent = Intent(ac, WebViewActivity::class.java)
    intent.putExtra("WEB_VIEW_URL", "/paid.html")
    intent.putExtra("WEB_VIEW_TITLE", "付费协议")
    ac.startActivity(intent)
}

fun openPrivacyPolicy(ac: Activity) {
    val intent = Intent(ac, WebViewActivity::class.java)
    intent.putExtra("WEB_VIEW_URL", "/privacy.html")
    // This title comes from a string resource, unlike the fixed titles above.
    intent.putExtra("WEB_VIEW_TITLE", ac.getString(R.string.privacy_policy))
    ac.startActivity(intent)
}
