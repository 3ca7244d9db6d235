/*
 * Shows a centered, dimmed notice dialog that displays a password, and the user closes it with its
 * confirm button. Callers fill it through setPassword and the public labels. The callback given to
 * setCallback runs from onDismiss once the dialog goes away.
 */
package com.telmelix.yyplayer.view.page.pwd

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.BaseDialogFragment

class EncryptionDialog : BaseDialogFragment() {
    private var callback: (() -> Unit)? = null
    val valueTitle: TextView by lazy { findViewById(R.id.title) }
    val labelPwd: TextView by lazy { findViewById(R.id.labelPwd) }
    private val valuePwd: TextView by lazy { findViewById(R.id.valuePwd) }
    val labelDes: TextView by lazy { findViewById(R.id.labelDes) }
    private val btnConfirm: TextView by lazy { findViewById(R.id.btnConfirm) }

    override fun setWindowAttributes(window: Window?) {
        window!!.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))
        window.attributes.apply {
            width =
                ScreenUtils.getScreenWidth() - resources.getDimension(R.dimen.window_h_padding).toInt()
        }
        window.setFlags(
            WindowManager.LayoutParams.FLAG_DIM_BEHIND,
            WindowManager.LayoutParams.FLAG_DIM_BEHIND
        );
        window.setDimAmount(0.3f);
        window.attributes.apply {
            // Uses window_logout_default_height, unlike RenameDialog, which uses
            // window_default_height.
            height = resources.getDimension(R.dimen.window_logout_default_height).toInt()
        }
        window.attributes.gravity = Gravity.CENTER
        // Turns off back-press and outside-touch dismissal, so the confirm button is the user's
        // way to close it.
        isCancelable = false
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_encryption
    }

    override fun initView() {

    }

    override fun initListener() {
        btnConfirm.setOnClickListener {
            dismiss()
        }
    }

    fun setCallback(callBack: () -> Unit) {
        callback = callBack
    }

    fun setPassword(pwd: String) {
        valuePwd.text = pwd
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal, so the callback fires whichever path closed the dialog.
        callback?.invoke()
    }
}
