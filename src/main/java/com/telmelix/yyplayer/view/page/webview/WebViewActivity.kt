/*
 * Opens a page whose address is a fixed base, the share_url string and the "WEB_VIEW_URL" extra
 * joined together, and titles the screen with "WEB_VIEW_TITLE" when one is given. onReady builds
 * that address and starts the load with a Chrome client that tracks progress. initData wires the
 * back button, an end icon that passes the current address to an external browser, and the WebView
 * settings and client. url is shared state: when loading completes it is rewritten to the view's
 * real address, so the browser icon opens the page the user reached. Leaving by either back path
 * reports RESULT_OK to the caller.
 */
package com.telmelix.yyplayer.view.page.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.BaseActivity
import com.telmelix.yyplayer.view.widget.AlwaysMarqueeTextView

import util.LogUtil

class WebViewActivity : BaseActivity() {
    var url: String? = null
    var title: String? = null
    private val btnBack by lazy {
        findViewById<ImageView>(R.id.btn_back)
    }
    private val valueTitle by lazy {
        findViewById<AlwaysMarqueeTextView>(R.id.value_title)
    }
    private val tvEndFunction by lazy {
        findViewById<TextView>(R.id.tv_end_function)
    }
    val ivEndFunction by lazy {
        findViewById<ImageView>(R.id.iv_end_function)
    }
    private val progressBar by lazy {
        findViewById<ProgressBar>(R.id.progress_bar)
    }
    private val webView by lazy {
        findViewById<WebView>(R.id.web_view)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web_view
    }

    override fun onReady() {
        super.onReady()
        // Only whether the extra is present matters: extra "abc" gives base + share_url + "abc",
        // and even "" still yields a non-empty address, so the check below only catches a missing
        // extra.
        url = intent.getStringExtra("WEB_VIEW_URL")?.let { "https://paygateway-api.example/"+getString(R.string.share_url) + it }
        title = intent.getStringExtra("WEB_VIEW_TITLE")
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        // Without a title the view keeps whatever text the layout gives it.
        if (!title.isNullOrEmpty()) {
            valueTitle.text = title
        }
        webView.loadUrl(url!!)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                // At 100 url takes the view's final address, so a redirect is reflected; below 100
                // the bar is shown again.
                if (newProgress == 100) {
                    url = view.url
                    LogUtil.log("url:$url")
                    progressBar.visibility = View.INVISIBLE
                } else {
                    progressBar.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun initData() {
        ivEndFunction.run {
            // Glide puts the icon resource into the ImageView and ties the request to this
            // activity's lifecycle.
            Glide.with(this@WebViewActivity).load(R.mipmap.ic_web_view_off).into(this)
            setOnClickListener {
                openInBrowser(it)
            }
        }
        btnBack.setOnClickListener {
            onBackClick(it)
        }
        webView.run {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                // Page completion and errors are only logged here; the progress bar is the only
                // load feedback.
                override fun onPageFinished(view: WebView?, url: String?) {
                    LogUtil.log("onPageFinished:url：${url}")
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    LogUtil.log("onReceivedError:error：${error}")
                }

                @SuppressLint("WebViewClientOnReceivedSslError")
                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // The load waits until the user chooses: confirm calls proceed and continues,
                    // cancel calls cancel and stops it.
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
            // A wide viewport together with overview mode zooms the page out to fit the screen
            // width, and LOAD_NO_CACHE sends every load to the network.
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            settings.domStorageEnabled = true
        }
    }

    private fun openInBrowser(view: View) {
        // Uses url as last updated in onProgressChanged, so after a redirect the external browser
        // opens the redirect target, not the built address.
        val uri = Uri.parse(url)
        val browserIntent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(browserIntent)
    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    /**
     * The result is set before the default handling finishes the activity, so the caller receives
     * RESULT_OK both from the on-screen button and from the system back key.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
