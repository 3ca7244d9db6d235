/*
 * Shows a centered, dimmed dialog with a text field and passes the entered text to a registered
 * callback when confirm is pressed. setWindowAttributes sets the window's size and dim, and
 * initListener wires the buttons. setCallback must be called before confirm is pressed, or the
 * text goes nowhere.
 */
package com.telmelix.yyplayer.view.page.picture.privacy

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.BaseDialogFragment

class RenameDialog : BaseDialogFragment() {
    private var callback: ((String) -> Unit)? = null
    val valueTitle: TextView by lazy { findViewById(R.id.title) }
    private val inputSearch: EditText by lazy { findViewById(R.id.inputSearch) }
    private val btnCancel: TextView by lazy { findViewById(R.id.btnCancel) }
    private val btnConfirm: TextView by lazy { findViewById(R.id.btnConfirm) }
    override fun setWindowAttributes(window: Window?) {
        window!!.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))
        window.attributes.apply {
            // Width is the screen width minus the padding dimension. For example, 1080 px minus 64
            // px gives 1016 px.
            width =
                ScreenUtils.getScreenWidth() - resources.getDimension(R.dimen.window_h_padding).toInt()
        }
        // Dims the content behind the dialog, with the dim amount set to 0.3 on the next line.
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
            WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.3f);
        window.attributes.apply {
            // Height comes from the window_default_height dimension rather than from the content.
            height = resources.getDimension(R.dimen.window_default_height).toInt()
        }
        window.attributes.gravity = Gravity.CENTER
    }
    override fun getLayoutId(): Int {
        return R.layout.dialog_rename
    }
    override fun initView() = Unit
    override fun initListener() {
        btnCancel.setOnClickListener {
            dismiss()
        }
        btnConfirm.setOnClickListener {
            // Empty input closes the dialog without calling back. Whitespace-only text is not
            // empty, so it is passed on.
            if (inputSearch.text.toString().isNotEmpty()) {
                callback?.invoke(inputSearch.text.toString())
            }
            dismiss()
        }
    }
    fun setCallback(callBack: (String) -> Unit) {
        callback = callBack
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
