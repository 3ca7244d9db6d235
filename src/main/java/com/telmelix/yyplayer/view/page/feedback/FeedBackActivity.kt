/*
 * Feedback screen: blank text only shows a prompt, otherwise the text goes out as plain text
 * through the system share chooser and the screen closes. Nothing here sends it to the app's
 * server.
 */
package com.telmelix.yyplayer.view.page.feedback

import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.BaseActivity

class FeedBackActivity : BaseActivity() {
    private val btnBack by lazy { findViewById<ImageView>(R.id.btn_back) }
    private val valueContent by lazy { findViewById<EditText>(R.id.value_content) }
    private val btnSubmit by lazy { findViewById<TextView>(R.id.btn_submit) }

    override fun getLayoutId() = R.layout.activity_feedback

    override fun initData() {
        btnBack.setOnClickListener { finish() }
        btnSubmit.setOnClickListener {
            // isBlank rejects whitespace-only text as well as empty text.
            if (valueContent.text.isBlank()) {
                showToast("请输入反馈内容")
            } else {
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, valueContent.text.toString())
                // The thank-you toast and finish follow right after the chooser starts, whether or
                // not the user completes the sending.
                startActivity(Intent.createChooser(send, "发送反馈"))
                showToast("感谢您的反馈")
                finish()
            }
        }
    }
}
