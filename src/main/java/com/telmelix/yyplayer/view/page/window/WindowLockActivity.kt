/*
 * Screen for a stored window-lock flag. The switch image takes its starting state from
 * LamaiSettings.isWindowLocked once the activity is ready, and clicks only flip its selected
 * state. The value is written back only on confirm, after which a dialog offers to restart the
 * app. Back closes the screen without saving, so an unconfirmed toggle is lost.
 */
package com.telmelix.yyplayer.view.page.window

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import com.lorlario.lamaiads.database.LamaiSettings
import com.telmelix.yyplayer.MyApplication
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.BaseActivity

class WindowLockActivity : BaseActivity() {

	private val groupParent by lazy { findViewById<ConstraintLayout>(R.id.groupParent) }
	private val guideTop by lazy { findViewById<Guideline>(R.id.guideTop) }
	private val btnBack by lazy { findViewById<ImageView>(R.id.btnBack) }
	private val valueTitle by lazy { findViewById<TextView>(R.id.valueTitle) }
	private val labelDes by lazy { findViewById<TextView>(R.id.labelDes) }
	private val labelWindowLock by lazy { findViewById<TextView>(R.id.labelWindowLock) }
	private val btnSwitch by lazy { findViewById<ImageView>(R.id.btnSwitch) }
	private val btnConfirm by lazy { findViewById<TextView>(R.id.btnConfirm) }

	override fun getLayoutId(): Int {
		return R.layout.activity_window_lock
	}

	override fun onReady() {
		super.onReady()
		// The switch's selected state stands for the flag from here on; confirm reads it back.
		btnSwitch.isSelected = LamaiSettings.isWindowLocked
	}

	override fun initData() {
		bindClickListeners()
	}

	/**
	 * Only changes what is on screen; nothing is persisted until onConfirmClick.
	 */
	fun toggleSwitch(view: View) {
		btnSwitch.isSelected = !btnSwitch.isSelected
	}

	private fun bindClickListeners() {
		btnBack.setOnClickListener(this::onBackClick)
		btnConfirm.setOnClickListener(this::onConfirmClick)
		btnSwitch.setOnClickListener(this::toggleSwitch)
	}

	fun onBackClick(view: View) {
		finish()
	}

	fun onConfirmClick(view: View) {
		// The flag is saved before the dialog opens, so cancelling the dialog still keeps the new
		// value and only skips the restart.
		LamaiSettings.isWindowLocked = btnSwitch.isSelected
		showDialog("设置成功，重启应用生效", "确定", "取消", ResetConfirmCallback())
	}

	class ResetConfirmCallback : BaseActivity.DialogCallback {
		override fun onConfirm() {
			MyApplication.application.restartApp()
		}

		override fun onCancel() {
		}
	}
}
