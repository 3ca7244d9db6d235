/*
 * Shows the about page, whose back, privacy-policy and user-agreement rows share one onClick that
 * tells them apart by view id. onReady asks SettingsViewModel to loadCaptcha and observes
 * captchaStatusLiveData. Status 3 closes the page with RESULT_OK, and status 2 shows the carried
 * extra as a message.
 */
package com.telmelix.yyplayer.view.page.setting

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.mvvm.BaseVMActivity
import com.telmelix.yyplayer.ktls.openPrivacyPolicy
import com.telmelix.yyplayer.ktls.openUserAgreement

/**
 * 关于
 */
class AboutUsActivity : BaseVMActivity<SettingsViewModel>(), View.OnClickListener {
    private val mParentGroup: ConstraintLayout by lazy { findViewById(R.id.parent_group) }
    private val mGuideTop: Guideline by lazy { findViewById(R.id.guide_top) }
    private val mBtnBack: ImageView by lazy { findViewById(R.id.btn_back) }
    private val mValueTitle: TextView by lazy { findViewById(R.id.value_title) }
    private val mIvLabel: ImageView by lazy { findViewById(R.id.iv_label) }
    private val mLabelAppName: TextView by lazy { findViewById(R.id.label_app_name) }
    private val mLabelAppVersion: TextView by lazy { findViewById(R.id.label_app_version) }
    private val mBtnUserPrivacy: TextView by lazy { findViewById(R.id.btn_user_privacy) }
    private val mBtnUserContract: TextView by lazy { findViewById(R.id.btn_user_contract) }
    override fun onReady() {
        // Loading starts before the observer is attached, but LiveData hands its latest value to a
        // new active observer, so a status posted in between is still delivered.
        viewModel.loadCaptcha()
        viewModel.captchaStatusLiveData.observe(this@AboutUsActivity) { carry ->
            when (carry.status) {
                3 -> {
                    setResult(RESULT_OK)
                    finish()
                }

                2 -> {
                    showMessage(carry.extra.toString())
                }
            }

        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun initData() {
        mValueTitle.text = getString(R.string.user_about)
        mBtnBack.setOnClickListener(this)
        mBtnUserPrivacy.setOnClickListener(this)
        mBtnUserContract.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // v is nullable, so a null view matches no branch and the click does nothing.
        when (v?.id) {
            R.id.btn_back -> finish()
            R.id.btn_user_privacy -> {
                openPrivacyPolicy(this@AboutUsActivity)
            }

            R.id.btn_user_contract -> {
                openUserAgreement(this@AboutUsActivity)
            }
        }
    }
}
