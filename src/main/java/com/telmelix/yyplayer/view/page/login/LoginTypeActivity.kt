/*
 * Offers two sign-in paths, by phone or by WeChat. The phone path opens LoginActivity and closes
 * this screen. The WeChat path shows loading and sends a SendAuth request through the WeChat open
 * SDK. A bus event of type 3 carrying a String code then calls loginByWx, and status 3 from the
 * view model hides loading and finishes the screen. Other status values get no handling here.
 */
package com.telmelix.yyplayer.view.page.login

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.mvvm.BaseVMActivity
import com.telmelix.yyplayer.model.entity.local.StatusBack
import rxbus.BusEvent
import logging.AppLog

class LoginTypeActivity : BaseVMActivity<LoginViewModel>() {

    private val mParentGroup by lazy { findViewById<ConstraintLayout>(R.id.parentGroup) }
    private val mGuideTop by lazy { findViewById<Guideline>(R.id.guideTop) }
    private val mBtnBack by lazy { findViewById<ImageView>(R.id.btn_back) }
    private val mValueTitle by lazy { findViewById<TextView>(R.id.value_title) }
    private val mIvIcon by lazy { findViewById<AppCompatImageView>(R.id.icon) }
    private val mValueVersion by lazy { findViewById<TextView>(R.id.value_version) }
    private val mBtnWechat by lazy { findViewById<TextView>(R.id.btn_wechat) }
    private val mBtnPhone by lazy { findViewById<TextView>(R.id.btn_phone) }
    override fun onDataReceived(data: BusEvent) {
        super.onDataReceived(data)
        when (data.type) {
            3 -> {
                // A payload that is not a String makes this cast throw.
                val code = (data.payload as String)
                //微信登录
                AppLog.d("WX_LOGIN_SUCCESS ddddd 1111111111111111111111111")
                viewModel.loginByWx(code)
                // Loading was already shown by loginWithWechat. This call shows it again for the
                // server login step.
                showLoading()
            }
        }

    }

    override fun initObserver() {
        super.initObserver()
        viewModel.statusData().observe(this) { back: StatusBack ->
            when (back.status) {
                3 -> {
                    //微信登录成功的回调
                    hideLoading()
                    finish()
                }
            }
        }
    }

    override fun initData() {
        mBtnBack.setOnClickListener {
            onBackClick()
        }
        mBtnPhone.setOnClickListener {
            onPhoneClick()
        }
        mBtnWechat.setOnClickListener {
            onWechatClick()
        }
    }

    private fun onPhoneClick() {
        navigateToLogin()
    }

    private fun onBackClick() {
        finish()
    }

    private fun onWechatClick() {
        loginWithWechat()
    }

    private fun sendWxAuth() {
        val appId = "YOUR_WX_APP_ID"
        // Passing true as the third argument asks the SDK to check the app signature.
        val wxApi = WXAPIFactory.createWXAPI(this, appId, true)
        // Registers the app id with the WeChat client before any request is sent.
        wxApi.registerApp(appId)
        val req = SendAuth.Req()
        // This scope asks for the user's profile, not just a silent login.
        req.scope = "snsapi_userinfo"
        // WeChat returns the state unchanged in its response, so a reply can be matched to this
        // request.
        req.state = "walking"
        wxApi.sendReq(req)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_type
    }

    private fun navigateToLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        // Finishing this screen means Back from LoginActivity does not return to the choice
        // screen.
        finish()
    }

    private fun loginWithWechat() {
        // Loading is shown before the auth request is sent. It is hidden only by status 3 in
        // initObserver.
        showLoading()
        sendWxAuth()
    }
}
