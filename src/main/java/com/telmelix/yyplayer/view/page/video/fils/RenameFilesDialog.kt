/*
 * Shows a bottom sheet with rename, delete and cancel buttons and passes the first two choices to
 * a RenameCallback that the caller registers with setClickCallback. Each of the rename and delete
 * buttons calls the matching callback method, if one is set, and then dismisses the sheet; cancel
 * only dismisses. onStart gives the sheet the same fixed height and peek height, so it opens at
 * that one size.
 */
package com.telmelix.yyplayer.view.page.video.fils

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.BaseBottomDialogFragment

class RenameFilesDialog : BaseBottomDialogFragment(), View.OnClickListener {

    private val mBtnRename by lazy { findView(R.id.btn_rename) as TextView }
    private val mBtnDelete by lazy { findView(R.id.btn_delete) as TextView }
    val mBtnCancel by lazy { findView(R.id.btn_cancel) as TextView  }

    /**
     * Nullable, so a tap made before a callback is registered just closes the sheet without
     * notifying anyone.
     */
    private var clickCallback: RenameCallback? = null

    override fun initData() {

    }

    override fun initListener() {
        mBtnRename.setOnClickListener {
            onRenameClick(it)
        }
        mBtnDelete.setOnClickListener {
            onDeleteClick(it)
        }
        mBtnCancel.setOnClickListener {
            onCancelClick(it)
        }
    }

    override fun getLayoutId(): Int = R.layout.layout_rename_files

    private fun onRenameClick(view: View){
        clickCallback?.onRename()
        dismiss()
    }

    private fun onDeleteClick(view: View){
        clickCallback?.onDelete()
        dismiss()
    }

    private fun onCancelClick(view: View){
        dismiss()
    }

    override fun onClick(v: View?) {

    }

    fun setClickCallback(clickCallBack: RenameCallback){
        clickCallback = clickCallBack
    }

    interface RenameCallback{
        fun onDelete()
        fun onRename()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart so the dialog is showing; the Material bottom sheet dialog
        // holds its content in the design_bottom_sheet frame, whose size sets the sheet's size.
        val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        bottomSheet.layoutParams.height = resources.getDimension(R.dimen.dp_310).toInt()
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Because the peek height equals the sheet height, the collapsed state already shows the
        // whole sheet.
        behavior.peekHeight = resources.getDimension(R.dimen.dp_310).toInt()
    }

}
