/*
 * Runs a login screen that switches between SMS-code login and password login, and also accepts a
 * WeChat auth code through the bus. initData wires every click to onClick and starts in code mode.
 * submitLogin then reads labelCodeLogin's selected state, which switchMode sets, to pick which
 * fields to check and which view-model call to make. Results come back through three LiveData
 * streams observed in onReady and onInit: login data can redirect to phone binding, captcha data
 * fills the image view, and status codes reset the send button, close the screen or show an error.
 */
package com.telmelix.yyplayer.view.page.login

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.blankj.utilcode.util.KeyboardUtils
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.mvvm.BaseVMActivity
import com.telmelix.yyplayer.ktls.isPasswordValid
import com.telmelix.yyplayer.ktls.loginWeChat
import com.telmelix.yyplayer.ktls.openPrivacyPolicy
import com.telmelix.yyplayer.ktls.openUserAgreement
import com.telmelix.yyplayer.model.entity.local.StatusBack
import com.telmelix.yyplayer.model.entity.response.CaptchaData
import com.telmelix.yyplayer.model.entity.response.LoginData
import java.util.Base64
import rxbus.BusEvent
import util.LogUtil

/**
 * Each view is looked up lazily on first use. That first use must come after the content view is
 * set, because findViewById would otherwise return null into a non-null type.
 */
class LoginActivity : BaseVMActivity<LoginViewModel>(),View.OnClickListener {
    private val parentGroup by lazy { findViewById<ConstraintLayout>(R.id.parent_group) }
    private val guideTop by lazy { findViewById<Guideline>(R.id.guide_top) }
    private val btnBack by lazy { findViewById<ImageView>(R.id.btn_back) }
    private val labelDes by lazy { findViewById<TextView>(R.id.label_des) }
    private val btnCodeLogin by lazy { findViewById<LinearLayout>(R.id.btn_code_login) }
    private val labelCodeLogin by lazy { findViewById<TextView>(R.id.label_code_login) }
    private val lineCodeLogin by lazy { findViewById<View>(R.id.line_code_login) }
    private val btnPwdLogin by lazy { findViewById<LinearLayout>(R.id.btn_pwd_login) }
    private val labelPwdLogin by lazy { findViewById<TextView>(R.id.label_pwd_login) }
    private val linePwdLogin by lazy { findViewById<View>(R.id.line_pwd_login) }
    private val groupPhone by lazy { findViewById<LinearLayout>(R.id.group_phone) }
    private val inputPhone by lazy { findViewById<EditText>(R.id.input_phone) }
    private val groupCode by lazy { findViewById<LinearLayout>(R.id.group_code) }
    private val inputCode by lazy { findViewById<EditText>(R.id.input_code) }
    private val btnSendCode by lazy { findViewById<TextView>(R.id.btn_send_code) }
    private val groupPwd by lazy { findViewById<LinearLayout>(R.id.group_pwd) }
    private val inputPwd by lazy { findViewById<EditText>(R.id.input_pwd) }
    private val btnVisiblePwd by lazy { findViewById<ImageView>(R.id.btn_visible_pwd) }
    private val groupImgCode by lazy { findViewById<LinearLayout>(R.id.group_img_code) }
    private val inputCodeImg by lazy { findViewById<EditText>(R.id.input_code_img) }
    private val btnImgCode by lazy { findViewById<ImageView>(R.id.btn_img_code) }
    private val btnLogin by lazy { findViewById<AppCompatButton>(R.id.btn_login) }
    private val labelRegisterTip by lazy { findViewById<TextView>(R.id.label_register_tip) }
    private val btnAgree by lazy { findViewById<ImageView>(R.id.btn_agree) }
    private val btnPayCheck1 by lazy { findViewById<TextView>(R.id.btn_pay_check_1) }
    private val btnUserAgreement by lazy { findViewById<TextView>(R.id.btn_user_agreement) }
    private val btnPrivacyPolicy by lazy { findViewById<TextView>(R.id.btn_privacy_policy) }
    private val btnWxLogin by lazy { findViewById<TextView>(R.id.btn_wx_login) }

    companion object {
        /**
         * These companion helpers take the activity explicitly because a companion object cannot
         * reach the instance's private views on its own.
         */
        fun getCaptchaView(activity: LoginActivity): ImageView {
            return activity.btnImgCode
        }
        fun getSendCodeView(activity:LoginActivity)= activity.btnSendCode
        fun hideKeyboard(activity: LoginActivity,view:View){

            KeyboardUtils.hideSoftInput(activity)
        }
    }
    /**
     * Only event type 3 is handled here, and its payload must be a String (the WeChat auth code).
     * Any other payload type makes the cast throw a ClassCastException.
     */
    override fun onDataReceived(data: BusEvent) {
        super.onDataReceived(data)
        when(data.type){
            3->{
                val code=data.payload as String
                viewModel.loginByWx(code)
                // The loading indicator started here is hidden by the status-4 branch in onReady.
                showLoading()
            }
        }
    }
    override fun onReady() {
        // The captcha is requested up front, because sending an SMS code needs the text from this
        // image.
        viewModel.refreshCaptcha()
        viewModel.loginData().observe(this) { loginData: LoginData ->
            if (loginData.mobile.isNullOrEmpty()){
                startActivity(Intent(this,PhoneBindActivity::class.java))
                setResult(Activity.RESULT_OK)
                finish()
            }


        }
        viewModel.captchaData().observe(this) { captchaData: CaptchaData ->
            LogUtil.d("验证码图片："+captchaData.captcha_id)

            // substringAfter drops everything up to and including the "base64," marker, and
            // returns the whole string when the marker is absent. java.util.Base64 throws
            // IllegalArgumentException on characters outside the base64 alphabet.
            val decodedBytes: ByteArray = Base64.getDecoder().decode(captchaData.image.substringAfter("base64,"))
            val decodedImage =
                BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
            getCaptchaView(this).setImageBitmap(decodedImage)


        }
        viewModel.statusData().observe(this) { statusBack: StatusBack ->
            when(statusBack.status){
                2->{

                    // This undoes the selected state set in onClick when the SMS request went out.
                    getSendCodeView(this).isSelected=false
                    showToast(statusBack.extra.toString())
                }
                3->{
                    setResult(Activity.RESULT_OK)
                    finish()

                }
                4->{
                    LogUtil.d("testestestes")
                    hideLoading()
                    showToast(statusBack.extra.toString())
                }
            }
        }
    }
    override fun initData() {
        btnSendCode.setOnClickListener(this)
        btnBack.setOnClickListener(this)
        btnLogin.setOnClickListener(this)
        btnAgree.setOnClickListener(this)
        btnImgCode.setOnClickListener(this)
        btnUserAgreement.setOnClickListener(this)
        btnPrivacyPolicy.setOnClickListener(this)
        btnPwdLogin.setOnClickListener(this)
        btnCodeLogin.setOnClickListener(this)
        btnVisiblePwd.setOnClickListener(this)
        btnWxLogin.setOnClickListener(this)
        // Registering the same listener again simply replaces the earlier one.
        btnPrivacyPolicy.setOnClickListener(this)
        // Tapping empty background hides the soft keyboard.
        parentGroup.setOnClickListener {
             hideKeyboard(this,it)
        }
        // Starting in code mode marks labelCodeLogin as selected, and that is the flag submitLogin
        // branches on.
        switchMode(modeCodeLogin)

    }


    /**
     * This registers the same three observers as onReady. The differences are that it does not
     * request a captcha and that its status-4 branch leaves the loading indicator showing.
     */
    override fun onInit() {

        viewModel.loginData().observe(this) { data: LoginData ->
            if (data.mobile.isNullOrEmpty()){
                startActivity(Intent(this,PhoneBindActivity::class.java))
                setResult(Activity.RESULT_OK)
                finish()
            }


        }
        viewModel.captchaData().observe(this) { captchaData: CaptchaData ->
            LogUtil.d("验证码图片："+captchaData.captcha_id)

            val decodedBytes: ByteArray = Base64.getDecoder().decode(captchaData.image.substringAfter("base64,"))
            val decodedImage =
                BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
            getCaptchaView(this).setImageBitmap(decodedImage)


        }
        viewModel.statusData().observe(this) { statusBack: StatusBack ->
            when(statusBack.status){
                2->{

                    getSendCodeView(this).isSelected=false
                    showToast(statusBack.extra.toString())
                }
                3->{
                    setResult(Activity.RESULT_OK)
                    finish()

                }
                4->{
                    LogUtil.d("testestestes")

                    showToast(statusBack.extra.toString())
                }
            }
        }
    }
    // Modes handled by switchMode
    private var modePwdLogin=0
    /**
     * switchMode matches these by value, so the three must stay distinct. If two were equal, the
     * first matching branch in the when would always win.
     */
    private val modeCodeLogin=1
    private val modeRegister=3
    override fun getLayoutId(): Int {

        return R.layout.activity_login

    }




    /**
     * Checks run in order and stop at the first failure, so only one toast shows. In code mode the
     * phone must be exactly 11 characters and the code exactly 6: a 10-digit phone fails the first
     * check, while an 11-digit phone with a 5-digit code fails the second. The agreement box is
     * checked last in both modes.
     */
    fun submitLogin(){
        if (labelCodeLogin.isSelected){
            if (inputPhone.text.toString().isEmpty()||
                inputPhone.text.toString().length!=11){
                showToast("请输入正确的手机号")
                return
            }
            if (inputCode.text.toString().isEmpty()||
                inputCode.text.toString().length!=6){
                showToast("请输入正确的验证码")
                return
            }
            if (!btnAgree.isSelected){
              showToast(getString(R.string.error_login_check))
                return
            }
            viewModel.loginByCode(inputPhone.text.toString(),inputCode.text.toString())

        }else{
            if (inputPhone.text.toString().isEmpty()||
                inputPhone.text.toString().length!=11){
                showToast(getString(R.string.error_user))
                return
            }
            // Password rules live in the isPasswordValid extension. This branch only relays its
            // result.
            if (!inputPwd.text.toString().isPasswordValid()){
                showToast("请输入正确的密码")
                return
            }
            if (!btnAgree.isSelected){
                showToast(getString(R.string.error_login_check))
                return
            }
            viewModel.loginByPwd(inputPhone.text.toString(),inputPwd.text.toString())
        }

    }
    override fun onClick(v: View?) {
        // A null view has a null id, which matches no branch, so nothing happens.
        when(v?.id){
            R.id.btn_send_code->{
               // Unlike submitLogin, this only requires a non-empty phone, with no length check.
               // The image-captcha text must also be non-empty.
               if (inputPhone.text.toString().isEmpty()){
                   showToast(getString(R.string.error_user))
                   return
               }
                if (inputCodeImg.text.toString().isEmpty()){
                  showToast(getString(R.string.error_code))
                    return
                }
                // The send button stays selected until a status-2 result clears it.
                btnSendCode.isSelected=true
                viewModel.sendSmsCode(inputCodeImg.text.toString(),inputPhone.text.toString())


            }
            R.id.btn_back->{
                finish()
            }
            R.id.btn_login->{
                submitLogin()

            }
            R.id.btn_agree->{
                // This toggled state is the agreement flag that submitLogin requires before any
                // login call.
                btnAgree.isSelected=!btnAgree.isSelected

            }
            R.id.btn_img_code->{
                viewModel.refreshCaptcha()
            }
            R.id.btn_user_agreement->{//用户协议
                openUserAgreement(this)
            }
            R.id.btn_privacy_policy->{//隐私政策
                openPrivacyPolicy(this)
            }
            R.id.btn_pwd_login->{
                switchMode(modePwdLogin)
            }
            R.id.btn_code_login->{
                switchMode(modeCodeLogin)
            }
            R.id.btn_visible_pwd->{
                btnVisiblePwd.isSelected=!btnVisiblePwd.isSelected
                if (btnVisiblePwd.isSelected){
                    // The visible-password variation shows plain text. The other branch masks it
                    // again.
                    inputPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

                }else{
                    inputPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

                }

                // Changing the input type can move the cursor, so it is put back at the end of the
                // current text.
                inputPwd.setSelection(inputPwd.text.length)
            }
            R.id.btn_wx_login->{
                loginWeChat(this)
            }

        }
    }

    /**
     * Modes not listed here change nothing. The password and code modes swap which input group is
     * shown and update the button text and register hint. modeRegister only clears the two tab
     * buttons' selection, hides both input groups and shows the WeChat button.
     */
    fun switchMode(mode:Int){

        when(mode){
            modePwdLogin->{
                labelPwdLogin.isSelected=true
                linePwdLogin.isSelected=true
                labelCodeLogin.isSelected=false
                lineCodeLogin.isSelected=false
                groupPwd.visibility=View.VISIBLE
                // INVISIBLE keeps the hidden group's space in the layout, while GONE removes it.
                // The code and password groups therefore keep their size when swapped, and the
                // image-captcha row collapses.
                groupCode.visibility=View.INVISIBLE
                groupImgCode.visibility=View.GONE
                btnLogin.text="登录"
                labelRegisterTip.visibility=View.GONE
            }
            modeCodeLogin->{
                labelPwdLogin.isSelected=false
                linePwdLogin.isSelected=false
                labelCodeLogin.isSelected=true
                lineCodeLogin.isSelected=true
                groupPwd.visibility=View.INVISIBLE
                groupCode.visibility=View.VISIBLE
                groupImgCode.visibility=View.VISIBLE
                // Code mode both logs in and registers, so the button text and the register hint
                // change with it.
                btnLogin.text="登录/注册"
                labelRegisterTip.visibility=View.VISIBLE
            }
            modeRegister->{
                btnPwdLogin.isSelected=false
                btnCodeLogin.isSelected=false

                groupCode.visibility=View.GONE
                groupPwd.visibility=View.GONE
                btnWxLogin.visibility=View.VISIBLE
            }
        }

    }



}
