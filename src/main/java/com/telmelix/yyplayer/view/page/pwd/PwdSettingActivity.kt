/*
 * Shows the lock-screen setting from LamaiSettings on a switch, re-read in initData and on every
 * onResume. Turning the switch on needs a stored password. Turning it off asks for confirmation,
 * then opens PwdInputActivity for a result, and only a RESULT_OK reply unchecks the switch. The
 * change-password row opens the same page, flagged as a change when the lock is on.
 */
package com.telmelix.yyplayer.view.page.pwd

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.lorlario.lamaiads.database.LamaiSettings
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.BaseActivity

class PwdSettingActivity : BaseActivity() {
    private val mGroupParent: ConstraintLayout by lazy { findViewById(R.id.group_parent) }
    private val mGuideTop: Guideline by lazy { findViewById(R.id.guide_top) }
    private val mBtnBack: ImageView by lazy { findViewById(R.id.btn_back) }
    private val mValueTitle: TextView by lazy { findViewById(R.id.value_title) }
    private val mBtnChangePwd: TextView by lazy { findViewById(R.id.btn_change_pwd) }
    private val mBtnOpenLock: TextView by lazy { findViewById(R.id.btn_open_lock) }
    private val mBtnSwitch: SwitchCompat by lazy { findViewById(R.id.btn_switch) }
    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires. Any result other than RESULT_OK, such as backing out, leaves the switch
     * checked.
     */
    private val mLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // 密码验证通过后关闭开关
        if (result.resultCode == RESULT_OK) {
            mBtnSwitch.isChecked = false
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pwd_setting
    }

    override fun initData() {
        mBtnBack.setOnClickListener { finish() }
        mBtnChangePwd.setOnClickListener { openPasswordPage() }
        mBtnOpenLock.setOnClickListener { }
        // SwitchCompat flips its own checked state before this listener runs, so toggleLockScreen
        // sees the state the user just asked for.
        mBtnSwitch.setOnClickListener { toggleLockScreen() }

        // 设置初始状态
        mBtnSwitch.isChecked = LamaiSettings.isLockScreenEnable
    }

    override fun onResume() {
        super.onResume()
        // A password set on the page opened from here turns the lock on.
        mBtnSwitch.isChecked = LamaiSettings.isLockScreenEnable
    }

    private fun openPasswordPage() {
        if (LamaiSettings.isLockScreenEnable) {
            // 已开启锁屏，跳转修改密码
            val intent = Intent(this, PwdInputActivity::class.java)
            // Passed only when the lock is on; the other branch opens the same page with no
            // extras.
            intent.putExtra("isChangePassword", true)
            startActivity(intent)
        } else {
            // 未开启锁屏，跳转设置密码
            startActivity(Intent(this, PwdInputActivity::class.java))
        }
    }

    private fun toggleLockScreen() {
        // Example: the lock is off, no password is stored and the user taps. isChecked is now
        // true, but the empty password sets it back to false with a hint, and the setting stays
        // off.
        if (mBtnSwitch.isChecked) {
            // 当前是关闭状态，用户要开启
            if (LamaiSettings.password.isEmpty()) {
                mBtnSwitch.isChecked = false
                showMessage("请设置密码后开启锁屏")
                return
            }
            LamaiSettings.isLockScreenEnable = true
            showMessage("开启锁屏")
        } else {
            // 当前是开启状态，用户要关闭，必须验证密码
            mBtnSwitch.isChecked = true
            showAlert(
                null,
                "是否关闭锁屏？需要确定密码后才能关闭。", "确定", "取消", object : BaseActivity.ConfirmCallback {
                    override fun onConfirm() {
                        mLauncher.launch(Intent(this@PwdSettingActivity, PwdInputActivity::class.java).apply {
                            putExtra("isCloseLock", true)
                        })
                    }

                    override fun onCancel() {
                    }
                }, cancelable = true)
        }
    }
}
