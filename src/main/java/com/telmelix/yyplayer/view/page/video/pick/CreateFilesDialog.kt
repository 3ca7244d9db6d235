/*
 * Centered dialog that asks for a folder name, shows the typed length over 10 as the user types,
 * and hands the text to a callback on confirm. Confirm passes the text only when it is non-empty,
 * and it closes the dialog either way; cancel only closes it. configWindow makes the window
 * transparent and sizes it from the screen width minus a fixed margin, with a fixed height and a
 * dimmed background. showRenameMode changes the title and the confirm label for renaming. It
 * writes to views, so it must be called after the dialog's views exist, for example after showNow.
 */
package com.telmelix.yyplayer.view.page.video.pick

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.BaseDialogFragment

class CreateFilesDialog : BaseDialogFragment() {

    /**
     * Nullable; without a callback, confirm just closes the dialog.
     */
    var confirmCallback: ((String) -> Unit)? = null

    private val mValueTitle by lazy { findView(R.id.value_title) as TextView }
    private val mInputSearch by lazy { findView(R.id.input_search) as EditText }
    private val mValueCount by lazy { findView(R.id.value_count) as TextView }
    private val mBtnCancel by lazy { findView(R.id.btn_cancel) as TextView }
    private val mBtnConfirm by lazy { findView(R.id.btn_confirm) as TextView }

    override fun getLayoutId() = R.layout.dialog_create_files

    override fun initListener() {
        mBtnCancel.setOnClickListener {
            onCancelClick(it)
        }
        mBtnConfirm.setOnClickListener {
            onConfirmClick(it)
        }
        mInputSearch.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Recomputed from the field's whole text on each change, so three characters show
                // 3/10; the limit is only displayed here, not enforced.
                mValueCount.text = "${mInputSearch.text.toString().length}/10"
            }

        })
    }

    override fun initData() {

    }

    override fun configWindow(window: Window?) {
        // A transparent window background lets the layout draw its own background shape.
        window!!.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))
        // The width is the screen width minus the dp_362 dimension, so the dialog keeps the same
        // margin whatever the screen size.
        window.attributes.width = ScreenUtils.getScreenWidth() - resources.getDimension(R.dimen.dp_362).toInt()
        // FLAG_DIM_BEHIND has to be set for setDimAmount to take effect, and 0.3 gives a light
        // dimming.
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setDimAmount(0.3f)
        window.attributes.height = resources.getDimension(R.dimen.dp_182).toInt()
        window.attributes.gravity = Gravity.CENTER
    }

    fun setConfirmCallBack(callBack: (String) -> Unit){
        confirmCallback = callBack
    }

    fun showRenameMode(){
        mValueTitle.text = "修改文件名"
        mBtnConfirm.text = "修改"
    }

    private fun onConfirmClick(view: View){
        // Empty input is not sent, but the dialog still closes below.
        if(mInputSearch.text.toString().isNotEmpty()) {
            confirmCallback?.invoke(mInputSearch.text.toString())
        }
        dismiss()
    }

    private fun onCancelClick(view: View){
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
