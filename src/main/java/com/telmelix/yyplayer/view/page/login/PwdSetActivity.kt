/*
 * Builds a password-setting screen where the user types a new password twice, with no old password
 * asked for, and an eye button beside each field toggles masking. On submit, both entries must
 * pass the password format check and be equal before the shared LoginViewModel is asked to set the
 * password. The outcome comes back through the view model's status stream, which is observed in
 * initObserver. Success returns RESULT_OK and closes the page, and failure shows the message the
 * view model supplies.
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

class PwdSetActivity : BaseVMActivity<LoginViewModel>() {

    /**
     * Views are looked up on first access and cached, so they resolve only after the layout from
     * getLayoutId has been set.
     */
    private val mParentGroup by lazy { findViewById<ConstraintLayout>(R.id.parent_group) }
    private val mGuideTop by lazy { findViewById<Guideline>(R.id.guide_top)}
    private val mBtnBack by lazy { findViewById<ImageView>(R.id.btn_back)}
    private val mValueTitle by lazy { findViewById<TextView>(R.id.value_title)}

    private val mInputPwd1 by lazy { findViewById<EditText>(R.id.input_pwd1)}
    private val mBtnPwdEye1 by lazy { findViewById<ImageView>(R.id.btn_pwd_eye1)}

    private val mInputPwd2 by lazy { findViewById<EditText>(R.id.input_pwd2)}
    private val mBtnPwdEye2 by lazy { findViewById<ImageView>(R.id.btn_pwd_eye2)}


    private val mBtnLogin by lazy { findViewById<AppCompatButton>(R.id.btn_login)}

    override fun getLayoutId(): Int {
        return R.layout.activity_pwd_set
    }

    /**
     * Sets the title and wires the listeners; the fields are read only inside the click handlers.
     */
    override fun initData() {
        mValueTitle.text = "密码设置"
        mBtnBack.setOnClickListener {
            finish()
        }

        mBtnPwdEye1.setOnClickListener {
            // A selected eye means the text is shown, and the unselected default masks it.
            mBtnPwdEye1.isSelected = !mBtnPwdEye1.isSelected
            if(!mBtnPwdEye1.isSelected){
               mInputPwd1.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            }else{
               mInputPwd1.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
            }
            // Changing the input type can move the cursor, so it is put back after the last
            // character.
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

        // Format is checked before equality, so two identical entries that fail the format check
        // get the format toast and never reach the view model.
        mBtnLogin.setOnClickListener {
            if(mInputPwd2.text.toString().isPasswordValid().not() || mInputPwd1.text.toString().isPasswordValid().not()){
                showToast("密码格式不正确")
                return@setOnClickListener
            }

            if(mInputPwd1.text.toString() == mInputPwd2.text.toString()){
                // Only the first entry is sent, since at this point it equals the second.
                viewModel.setPassword(mInputPwd1.text.toString())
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
                        // RESULT_OK tells the caller the password was set; leaving through the
                        // back button finishes without it.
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
