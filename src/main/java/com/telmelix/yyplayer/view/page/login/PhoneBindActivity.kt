/*
 * Runs a phone-binding screen where an SMS code is requested behind an image captcha and then
 * submitted with the phone number. Setup requests the first captcha and sends back presses to the
 * view model. Captcha results are decoded into a bitmap, and status results drive the screen: 2
 * re-enables sending and shows a message, 3 returns RESULT_OK and closes, and 4 shows a message.
 * The send button's selected state serves as a lock that only status 2 releases.
 */
package com.telmelix.yyplayer.view.page.login

import android.graphics.BitmapFactory
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.mvvm.BaseVMActivity

import java.util.Base64

class PhoneBindActivity : BaseVMActivity<LoginViewModel>() {

    private val parentGroup by lazy { findViewById<ConstraintLayout>(R.id.parent_group) }
    val guideTop by lazy { findViewById<Guideline>(R.id.guide_top) }
    private val btnBack by lazy { findViewById<ImageView>(R.id.btn_back) }
    private val valueTitle by lazy { findViewById<TextView>(R.id.value_title) }
    private val inputPhone by lazy { findViewById<EditText>(R.id.input_phone) }
    private val inputCode by lazy { findViewById<EditText>(R.id.input_code) }
    private val btnSendCode by lazy { findViewById<TextView>(R.id.btn_send_code) }
    val groupVerifyCode by lazy { findViewById<ConstraintLayout>(R.id.group_verify_code) }
    private val inputCodeImg by lazy { findViewById<EditText>(R.id.input_code_img) }
    private val btnImgCode by lazy { findViewById<ImageView>(R.id.btn_img_code) }
    private val btnLogin by lazy { findViewById<AppCompatButton>(R.id.btn_login) }

    override fun getLayoutId(): Int = R.layout.activity_phone_bind

    /**
     * The captcha is requested right away so the image can load before the user fills in the form,
     * and the view model decides what back does.
     */
    override fun onReady() {
        super.onReady()
        viewModel.refreshCaptcha()
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.handleBack()
            }
        })
    }

    override fun onInit() {
        super.onInit()
        viewModel.captchaData().observe(this) {
            // The captcha image arrives as a data URI; only the Base64 payload is decoded
            val img = Base64.getDecoder().decode(it.image.substringAfter("base64,"))
            val bitmap = BitmapFactory.decodeByteArray(img, 0, img.size)
            btnImgCode.setImageBitmap(bitmap)
        }
        viewModel.statusData().observe(this) {
            when (it.status) {
                2 -> {
                    // Clearing the selected state here lets the send-code tap through the check
                    // below again.
                    btnSendCode.isSelected = false
                    showToast(it.extra.toString())
                }
                3 -> {
                    setResult(RESULT_OK)
                    finish()
                }
                4 -> showToast(it.extra.toString())
            }
        }
    }

    override fun initData() {
        valueTitle.text = "手机绑定"
        btnBack.setOnClickListener { onBackPressed() }
        btnSendCode.setOnClickListener {//获取验证码
            // The run block returns from the listener once the toast is shown; here the phone
            // field is only checked for being empty, not for its length.
            if (inputPhone.text.toString().isEmpty()) showToast(getString(R.string.login_phone_input_error)).run { return@setOnClickListener }
            if (inputCodeImg.text.toString().isEmpty()) showToast(getString(R.string.code_input_please)).run { return@setOnClickListener }
            // While selected, further taps send nothing, so a second SMS request can't start until
            // status 2 arrives.
            if (!btnSendCode.isSelected) {
                btnSendCode.isSelected = true
                viewModel.sendSmsCode(inputCodeImg.text.toString(), inputPhone.text.toString())
            }
        }
        btnLogin.setOnClickListener {//登录
            // The phone must be exactly 11 characters, so a 10-character entry such as
            // "1380013800" is rejected.
            if (inputPhone.text.toString().isEmpty() || inputPhone.text.toString().length != 11) {
                showToast("请输入正确的手机号").run { return@setOnClickListener }
            }
            // The SMS code must be exactly 6 characters.
            if (inputCode.text.toString().isEmpty() || inputCode.text.toString().length != 6) {
                showToast("请输入正确的验证码").run { return@setOnClickListener }
            }
            viewModel.bindPhone(inputPhone.text.toString(), inputCode.text.toString())
        }
        // Tapping the image fetches a new captcha, which the observer above draws in place of the
        // old one.
        btnImgCode.setOnClickListener {
            viewModel.refreshCaptcha()
        }
    }
}
