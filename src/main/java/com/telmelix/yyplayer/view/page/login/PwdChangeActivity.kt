/*
 * Builds a password-change screen that takes the old password and a new password typed twice, with
 * an eye button beside each field that toggles masking. Tapping the submit button checks the
 * fields in a fixed order, and only when all checks pass does it hand the new and old passwords to
 * the shared LoginViewModel. The activity then listens to the view model's status stream. A
 * success status returns RESULT_OK to the caller and closes the page, and a failure status shows
 * the view model's message. Listeners are wired in initData, and the status observer is attached
 * in initObserver.
 */
package com.telmelix.yyplayer.view.page.login

import android.text.InputType
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.Observer
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.mvvm.BaseVMActivity
import com.telmelix.yyplayer.ktls.isPasswordValid

class PwdChangeActivity : BaseVMActivity<LoginViewModel>() {

    /**
     * Each view is found by id on first access and then cached, so these must only be read once
     * the layout from getLayoutId is in place.
     */
    private val mParentGroup by lazy { findViewById<ConstraintLayout>(R.id.parent_group) }
    private val mGuideTop by lazy { findViewById<Guideline>(R.id.guide_top)}
    private val mBtnBack by lazy { findViewById<ImageView>(R.id.btn_back)}
    private val mValueTitle by lazy { findViewById<TextView>(R.id.value_title)}

    private val mInputOldPwd by lazy { findViewById<EditText>(R.id.input_old_pwd)}
    private val mBtnPwdEyeOld by lazy { findViewById<ImageView>(R.id.btn_pwd_eye_old)}

    private val mInputPwd1 by lazy { findViewById<EditText>(R.id.input_pwd1)}
    private val mBtnPwdEye1 by lazy { findViewById<ImageView>(R.id.btn_pwd_eye1)}

    private val mInputPwd2 by lazy { findViewById<EditText>(R.id.input_pwd2)}
    private val mBtnPwdEye2 by lazy { findViewById<ImageView>(R.id.btn_pwd_eye2)}


    private val mBtnLogin by lazy { findViewById<AppCompatButton>(R.id.btn_login)}

    override fun getLayoutId(): Int {
        return R.layout.activity_pwd_change
    }

    /**
     * Sets the title and wires every click listener; none of the fields are read until a button is
     * tapped.
     */
    override fun initData() {
        mValueTitle.text = "修改密码"
        mBtnBack.setOnClickListener {
            finish()
        }

        // Each eye button flips its own selected state and sets the matching input type on its own
        // field, so the three toggles never affect each other.
        mBtnPwdEyeOld.setOnClickListener {
            mBtnPwdEyeOld.isSelected = !mBtnPwdEyeOld.isSelected
            if(!mBtnPwdEyeOld.isSelected){
                // A variation only takes effect when combined with a class.
                mInputOldPwd.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            }else{
                mInputOldPwd.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
            }
            // Changing the input type can move the cursor, so this puts it back at the end of the
            // current text.
            mInputOldPwd.setSelection(mInputOldPwd.text.length)
        }

        mBtnPwdEye1.setOnClickListener {
            mBtnPwdEye1.isSelected = !mBtnPwdEye1.isSelected
            if(!mBtnPwdEye1.isSelected){
               mInputPwd1.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            }else{
               mInputPwd1.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
            }
            mInputPwd1.setSelection(mInputPwd1.text.length)
        }
        mBtnPwdEye2.setOnClickListener {
            mBtnPwdEye2.isSelected = !mBtnPwdEye2.isSelected
            if(!mBtnPwdEye2.isSelected){
                mInputPwd2.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            }else{
                mInputPwd2.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
            }
            mInputPwd2.setSelection(mInputPwd2.text.length)
        }

        // Checks stop at the first failure. The old password's format is checked first, then the
        // format of both new entries, then whether they match. For example, a valid old password
        // with new entries abc123 and abc124, both valid, ends at the mismatch toast and sends no
        // request.
        mBtnLogin.setOnClickListener {
            if(!mInputOldPwd.text.toString().isPasswordValid()){
                showToast("旧密码格式不正确")
                return@setOnClickListener
            }

            if(mInputPwd2.text.toString().isPasswordValid().not() || mInputPwd1.text.toString().isPasswordValid().not()){
                showToast("密码格式不正确")
                return@setOnClickListener
            }

            if(mInputPwd1.text.toString() == mInputPwd2.text.toString()){
                // The view model receives the new password first and the old one second.
                viewModel.changePassword(mInputPwd1.text.toString(),mInputOldPwd.text.toString())
            }else{
                showToast("密码不一致")
            }

        }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.statusData().observe(
            this,
            Observer { event ->
                // status 3 closes the page with RESULT_OK, status 4 shows the message in extra
                when (event.status) {
                    (3) -> {
                        // Setting RESULT_OK before finishing lets the launching screen tell a
                        // completed change apart from the back button, which finishes without
                        // setting a result.
                        setResult(RESULT_OK)
                        finish()
                    }
                    (4) -> {
                        showToast(event.extra.toString())
                    }
                }
            }
        )
    }
}
