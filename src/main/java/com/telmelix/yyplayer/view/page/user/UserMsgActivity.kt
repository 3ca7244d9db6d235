/*
 * Shows the user's nickname, phone, password state and Wx binding from GlobalData.userDetailData,
 * and sends taps on those rows to the matching bind or password screens. Every child screen starts
 * through one result launcher, and each return re-reads GlobalData so the rows show any change.
 * Logout and account cancellation first ask for confirmation, then call the view model. Its
 * StatusBack stream either closes the screen with RESULT_OK or shows the error and hides the
 * loading indicator.
 */
package com.telmelix.yyplayer.view.page.user

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.BaseActivity
import com.telmelix.yyplayer.base.mvvm.BaseVMActivity
import com.telmelix.yyplayer.model.entity.local.GlobalData
import com.telmelix.yyplayer.view.page.login.BindWxActivity
import com.telmelix.yyplayer.view.page.login.PhoneBindActivity
import com.telmelix.yyplayer.view.page.login.PwdChangeActivity
import com.telmelix.yyplayer.view.page.login.PwdSetActivity

class UserMsgActivity : BaseVMActivity<UserMsgViewModel>(), View.OnClickListener {
    private val parentGroup by lazy { findViewById<ConstraintLayout>(R.id.parentGroup) }
    private val guideTop by lazy { findViewById<Guideline>(R.id.guideTop) }
    private val btnBack by lazy { findViewById<ImageView>(R.id.btnBack) }
    private val valueTitle by lazy { findViewById<TextView>(R.id.valueTitle) }
    private val labelIcon by lazy { findViewById<TextView>(R.id.labelIcon) }
    private val labelNickName by lazy { findViewById<TextView>(R.id.labelNickName) }
    private val valueNickName by lazy { findViewById<TextView>(R.id.valueNickName) }
    private val labelPhone by lazy { findViewById<TextView>(R.id.labelPhone) }
    private val valuePhone by lazy { findViewById<TextView>(R.id.valuePhone) }
    private val btnPwdSafe by lazy { findViewById<TextView>(R.id.btnPwdSafe) }
    private val valuePwdSafe by lazy { findViewById<TextView>(R.id.valuePwdSafe) }
    private val btnBindWx by lazy { findViewById<TextView>(R.id.btnBindWx) }
    private val valueBindWx by lazy { findViewById<TextView>(R.id.valueBindWx) }

    private val btnLogOut by lazy { findViewById<TextView>(R.id.btnLogOut) }
    private val btnUnRegister by lazy { findViewById<TextView>(R.id.btnUnRegister) }
    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the activity reaches STARTED; registering later, for example inside onClick, throws
     * IllegalStateException. Every screen launched through it ends in handleResult, whatever its
     * result code.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleResult(result)
    }

    override fun initData() {
        // Back closes without setResult, so the caller gets the default RESULT_CANCELED.
        btnBack.setOnClickListener { finish() }
        btnLogOut.setOnClickListener(this)
        btnUnRegister.setOnClickListener(this)
        btnPwdSafe.setOnClickListener(this)
        btnBindWx.setOnClickListener(this)
        valuePhone.setOnClickListener(this)
        refreshUserInfo()
    }

    override fun onInit() {
        super.onInit()
        // Values arrive on the main thread because the view model sets them there. Using this
        // activity as the lifecycle owner stops delivery once it is destroyed.
        viewModel.liveData.observe(this) {
            // 3: user detail reloaded after logout or cancellation; 4: done, but the reload
            // failed; 6: logout or cancellation failed
            when (it.status) {
                3, 4 -> {
                    // Status 3 or 4 only follows a finished logout or cancellation; RESULT_OK
                    // tells the launching screen the account state changed.
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                // On failure the screen stays open. The message the view model put in extra is
                // toasted, and the loading indicator started on confirm is hidden so the user can
                // try again.
                6 -> {
                    showToast(it.extra.toString())
                    hideLoading()
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_user_msg

    /**
     * Only the views given this listener in initData reach here; the back button uses its own
     * lambda.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Nothing is sent until the user confirms. The outcome comes back later through
            // liveData, which is why loading stays visible until status 3, 4 or 6 arrives.
            R.id.btnUnRegister -> {
                showDialog(
                    getString(R.string.unregister_user_title),
                    getString(R.string.unregister_user_msg),
                    getString(R.string.flag_cent),
                    getString(R.string.flag_cancel),
                    object : BaseActivity.DialogListener {
                        override fun onCancel() {}

                        override fun onConfirm() {
                            viewModel.cancelUser()
                            showLoading()
                        }

                    })
            }

            R.id.btnLogOut -> {
                showDialog(
                    getString(R.string.logout_title),
                    getString(R.string.logout_msg),
                    getString(R.string.flag_cent),
                    getString(R.string.flag_cancel),
                    object : BaseActivity.DialogListener {
                        override fun onCancel() {}

                        override fun onConfirm() {
                            viewModel.logOut()
                            showLoading()
                        }

                    })
            }

            // The destination depends on two fields. With no phone (mobile null or empty,
            // including a null userDetailData), the phone bind screen opens first. With a phone
            // and hasPasswd == 1, the change screen opens. With a phone and hasPasswd 0 or null,
            // the set screen opens.
            R.id.btnPwdSafe -> {
                if (!GlobalData.userDetailData?.mobile.isNullOrEmpty()) {
                    if (GlobalData.userDetailData?.hasPasswd == 1) {
                        activityLauncher.launch(Intent(this, PwdChangeActivity::class.java))
                    } else {
                        activityLauncher.launch(Intent(this, PwdSetActivity::class.java))
                    }
                } else {
                    activityLauncher.launch(Intent(this, PhoneBindActivity::class.java))
                }
            }


            // Launched through the shared launcher so the Wx label is refreshed when the user
            // returns.
            R.id.btnBindWx -> {
                activityLauncher.launch(Intent(this, BindWxActivity::class.java))
            }

            // The phone row opens the bind screen even when a number is already shown.
            R.id.valuePhone -> {
                activityLauncher.launch(Intent(this, PhoneBindActivity::class.java))
            }
        }
    }

    /**
     * The result code and data are ignored. Refreshing on every return, including a cancel, keeps
     * the rows in step with whatever the child screen wrote to GlobalData.
     */
    private fun handleResult(result: ActivityResult) {
        refreshUserInfo()
    }

    /**
     * Reads only GlobalData.userDetailData. A null record shows an empty nickname and the not-set
     * or not-bound labels for password, Wx and phone.
     */
    private fun refreshUserInfo() {
        valueTitle.text = "个人信息"
        valueNickName.text = GlobalData.userDetailData?.nickname
        // hasPasswd counts as set only when it equals 1; 0 and null both show the prompt to set
        // one.
        valuePwdSafe.text =
            if (GlobalData.userDetailData?.hasPasswd != 1) "点击设置密码" else "已设置"
        // Any non-null thirds value counts as bound; its contents are not checked.
        valueBindWx.text =
            if (GlobalData.userDetailData?.thirds != null) "已绑定" else "去绑定"
        valuePhone.text =
            if (GlobalData.userDetailData?.mobile.isNullOrEmpty()) "去绑定" else GlobalData.userDetailData?.mobile
    }
}
