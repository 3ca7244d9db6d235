/*
 * Lets the user bind or unbind a WeChat account and shows whether one is bound. Tapping the button
 * starts loginWeChat. When a bus event of type 3 then delivers a String code, the activity binds
 * if GlobalData's user detail has no thirds entries and unbinds otherwise, and shows loading. The
 * view model's status stream ends that wait: status 3 redraws the button and nickname from
 * GlobalData, and status 4 shows the extra text as a message. The redraw uses whatever GlobalData
 * holds when status 3 arrives.
 */
package com.telmelix.yyplayer.view.page.login

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.mvvm.BaseVMActivity
import com.telmelix.yyplayer.ktls.loginWeChat
import com.telmelix.yyplayer.model.entity.local.GlobalData
import com.telmelix.yyplayer.model.entity.local.StatusBack
import rxbus.BusEvent

class BindWxActivity : BaseVMActivity<LoginViewModel>() {

    private val mParentGroup by lazy { findViewById<ConstraintLayout>(R.id.parentGroup) }
    private val mGuideTop by lazy { findViewById<Guideline>(R.id.guideTop) }
    private val mBtnBack by lazy { findViewById<ImageView>(R.id.btn_back) }
    private val mValueTitle by lazy { findViewById<TextView>(R.id.value_title) }

    private val mValueWxName by lazy { findViewById<TextView>(R.id.value_wx_name) }
    private val mBtnBindWx by lazy { findViewById<TextView>(R.id.btn_bind_wx) }

    override fun initObserver() {
        super.initObserver()
        viewModel.statusData().observe(this) { back: StatusBack ->
            when (back.status) {
                // Redraws first and then hides loading, so the new button text is already set when
                // the overlay clears.
                3 -> {
                    //绑定成功的回调
                    refreshUi()
                    hideLoading()
                }
                4 -> {
                    //绑定失败的回调
                    showMessage("${back.extra}")
                    hideLoading()
                }
            }
        }
    }

    override fun onDataReceived(data: BusEvent) {
        super.onDataReceived(data)
        when (data.type) {
            3 -> {
                // The cast throws a ClassCastException if a type 3 event carries anything but a
                // String.
                val code = (data.payload as String)
                //未绑定则绑定，已绑定则解绑
                if (GlobalData.userDetailData?.thirds.isNullOrEmpty()) {
                    viewModel.bindWechat(code)
                } else {
                    viewModel.unbindWechat(code)
                }

                // Loading stays up until initObserver receives status 3 or 4.
                showLoading()
            }
        }
    }

    private fun refreshUi() {
        //判断微信是否绑定
        updateBindState()
    }

    override fun onReady() {
        super.onReady()
        // Draws the state held in GlobalData when the screen opens, before any bind request.
        updateBindState()
    }

    private fun updateBindState() {
        // Only the first third-party entry is shown; a null or empty thirds list counts as not
        // bound, the same test onDataReceived uses.
        val wx = GlobalData.userDetailData?.thirds?.firstOrNull()
        if (wx == null) {
            mBtnBindWx.text = "去绑定"
            mBtnBindWx.isSelected = false
            mValueWxName.text = "微信"
        } else {
            // The selected flag lets the layout style the bound state differently from the unbound
            // one.
            mBtnBindWx.text = "去解绑"
            mBtnBindWx.isSelected = true
            mValueWxName.text = wx.nickname
        }
    }

    override fun initData() {
        mValueTitle.text = "绑定微信"

        mBtnBack.setOnClickListener {
            onBtnBackClick()
        }
        mBtnBindWx.setOnClickListener {
            onBindWxClick()
        }
    }

    private fun onBindWxClick() {
        loginWeChat(this)
    }

    private fun onBtnBackClick() {
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_wx
    }
}
