/*
 * Shows one web page whose address arrives as the "WEB_VIEW_URL" intent extra, and closes at once
 * when that extra is missing or empty. onReady reads the address, starts the load and attaches a
 * Chrome client that drives the progress bar. initData sets up the WebView and a client that hides
 * the loading indicator and asks the user what to do about certificate errors. currentUrl starts
 * as the requested address and is replaced by the view's actual address whenever loading reaches
 * 100.
 */
package com.telmelix.yyplayer.view.page.webview

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.BaseActivity

import util.LogUtil

class ShareWebViewActivity : BaseActivity() {
    /**
     * After a redirect this becomes the redirect target once progress reaches 100.
     */
    var currentUrl: String? = null
    private val progressBar by lazy {
        findViewById<ProgressBar>(R.id.progress_bar)
    }
    private val webView by lazy {
        findViewById<WebView>(R.id.web_view)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_share_web_view
    }

    override fun onReady() {
        super.onReady()
        currentUrl = intent.getStringExtra("WEB_VIEW_URL")
        // A null extra and "" both end the activity before any load, so the !! below cannot throw.
        if (currentUrl.isNullOrEmpty()) {
            finish()
            return
        }
        webView.loadUrl(currentUrl!!)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                // At 100 the bar is hidden but keeps its space; any lower value, e.g. 40 on a new
                // navigation, shows it again.
                if (newProgress == 100) {
                    currentUrl = view.url
                    LogUtil.log("url:$currentUrl")
                    progressBar.visibility = View.INVISIBLE
                } else {
                    progressBar.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun initData() {
        // Only onPageFinished or onReceivedError below call hideLoading.
        showLoading()
        webView.run {
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    LogUtil.log("onPageFinished:url：${url}")
                    hideLoading()
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    // WebView reports failures of sub-resources here as well as of the main page,
                    // so one failing image can hide the indicator early.
                    hideLoading()
                    LogUtil.log("onReceivedError:error：${error}")
                }

                @SuppressLint("WebViewClientOnReceivedSslError")
                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // The load waits on the dialog: confirm calls proceed and continues, cancel
                    // calls cancel and stops it.
                    val builder = AlertDialog.Builder(view!!.context)
                    builder.setMessage(getString(R.string.no_certificate_message))
                    builder.setPositiveButton(getString(R.string.confirm)) { _, _ ->
                        handler!!.proceed()
                    }
                    builder.setNegativeButton(getString(R.string.cancel)) { _, _ ->
                        handler!!.cancel()
                    }
                    val dialog = builder.create()
                    dialog.show()
                }
            }
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            settings.domStorageEnabled = true
        }
    }
}
