/*
 * Runs a four-digit PIN keypad. Intent extras choose what happens when the fourth digit is
 * entered: setting a new PIN, confirming it, checking the saved PIN before a change, turning the
 * lock off, or resetting a forgotten PIN. Key presses go from onClick through appendDigit into
 * inputPwd, and each filled slot in pwdViewList shows an asterisk. Two-step flows relaunch this
 * same activity with the first entry in PASSWORD_LIST and finish the current one, so the new
 * instance compares its own entry against it. PINs are stored in LamaiSettings, and compared, in
 * the list's toString form.
 */
package com.telmelix.yyplayer.view.page.pwd

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorlario.lamaiads.database.LamaiSettings
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.BaseActivity

class PwdInputActivity : BaseActivity(), View.OnClickListener {

    private val groupParent by lazy { findViewById<ConstraintLayout>(R.id.group_parent) }

    private val valueTitle by lazy { findViewById<TextView>(R.id.value_title) }

    val labelDes by lazy { findViewById<TextView>(R.id.label_des) }

    val valuePwd0 by lazy { findViewById<TextView>(R.id.value_pwd_0) }

    val valuePwd1 by lazy { findViewById<TextView>(R.id.value_pwd_1) }

    val valuePwd2 by lazy { findViewById<TextView>(R.id.value_pwd_2) }

    val valuePwd3 by lazy { findViewById<TextView>(R.id.value_pwd_3) }

    private val btn1 by lazy { findViewById<TextView>(R.id.btn_1) }

    private val btn2 by lazy { findViewById<TextView>(R.id.btn_2) }

    private val btn3 by lazy { findViewById<TextView>(R.id.btn_3) }

    private val btn4 by lazy { findViewById<TextView>(R.id.btn_4) }

    private val btn5 by lazy { findViewById<TextView>(R.id.btn_5) }

    private val btn6 by lazy { findViewById<TextView>(R.id.btn_6) }

    private val btn7 by lazy { findViewById<TextView>(R.id.btn_7) }

    private val btn8 by lazy { findViewById<TextView>(R.id.btn_8) }

    private val btn9 by lazy { findViewById<TextView>(R.id.btn_9) }

    val btnClear by lazy { findViewById<TextView>(R.id.btn_clear) }

    private val btn0 by lazy { findViewById<TextView>(R.id.btn_0) }

    private val btnDelete by lazy { findViewById<TextView>(R.id.btn_delete) }

    /**
     * Digits typed so far, at most four. Its toString, such as [1, 2, 3, 4] for keys 1, 2, 3, 4,
     * is the form saved and compared as the PIN.
     */
    private val inputPwd: ArrayList<String> = arrayListOf()

    /**
     * First entry handed over from the previous instance; null means this is the first entry.
     * While it is null, passwordList.toString() yields "null", so it never equals an entry.
     */
    private var passwordList: ArrayList<String>? = null

    /**
     * Mode flags read from the intent. appendDigit tests isForgetPwd first, then isCloseLock, then
     * isChangePassword, so when several are set the earlier one wins.
     */
    private var isChangePassword = false

    private var isCloseLock = false

    private var isForgetPwd = false

    private var isSplash = false

    /**
     * Digit slots indexed by position, filled in onReady. appendDigit and deleteLastDigit index it
     * by inputPwd size, so it must be set before any key is handled.
     */
    private lateinit var pwdViewList: List<TextView>

    override fun onReady() {
        super.onReady()

        passwordList = intent.getStringArrayListExtra("PASSWORD_LIST")

        isChangePassword = intent.getBooleanExtra("isChangePassword", false)

        isCloseLock = intent.getBooleanExtra("isCloseLock", false)

        isForgetPwd = intent.getBooleanExtra("isForgetPwd", false)

        isSplash = intent.getBooleanExtra("IS_SPLASH", false)

        // A handed-over first entry marks this instance as the confirmation step; in forget mode
        // the title is replaced again just below.
        if (passwordList != null) {
            valueTitle.text = "再次确认密码"
            labelDes.text = "确认密码吗，防止输入错误"
        }

        if (isForgetPwd) {
            valueTitle.text = "忘记密码"
        }

        if (isSplash) {
            registerBackCallback()
        }

        pwdViewList = listOf(
            valuePwd0,
            valuePwd1,
            valuePwd2,
            valuePwd3
        )
    }

    override fun initData() {
        btn1.setOnClickListener(this)
        btn2.setOnClickListener(this)
        btn3.setOnClickListener(this)
        btn4.setOnClickListener(this)
        btn5.setOnClickListener(this)
        btn6.setOnClickListener(this)
        btn7.setOnClickListener(this)
        btn8.setOnClickListener(this)
        btn9.setOnClickListener(this)
        btn0.setOnClickListener(this)
        btnClear.setOnClickListener(this)
        btnDelete.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pwd_input
    }

    /**
     * Removes the last digit and blanks its slot. After removal the new size equals that slot's
     * index: going from 3 digits to 2 clears slot 2.
     */
    fun deleteLastDigit() {
        if (inputPwd.isNotEmpty()) {
            inputPwd.removeAt(inputPwd.size - 1)
            pwdViewList[inputPwd.size].text = ""
        }
    }

    /**
     * Verifies the saved PIN before a change. On a match it relaunches this activity with no
     * extras, which starts the two-step new-PIN flow; on a miss it resets the keypad.
     */
    fun checkPassword() {
        if (inputPwd.toString() == LamaiSettings.password) {
            restartActivity()
        } else {
            showToast("密码错误，请重新输入")
            clearPwdInput()
        }
    }

    fun clearPwdInput() {
        inputPwd.clear()
        pwdViewList.forEach {
            it.text = ""
        }
    }

    /**
     * Second step of forget mode: saves the PIN only if it equals the handed-over first entry.
     * Unlike the plain set flow, it leaves isLockScreenEnable unchanged.
     */
    fun confirmNewPassword() {
        if (passwordList.toString() == inputPwd.toString()) {
            showToast("密码修改成功")
            LamaiSettings.password = inputPwd.toString()
            finish()
        } else {
            showToast("两次输入的密码不一致，请重新输入")
            clearPwdInput()
        }
    }

    fun appendDigit(digit: String) {
        // A fifth press is ignored, so the fourth-digit dispatch below runs once per full entry.
        if (inputPwd.size == 4) {
            return
        }

        inputPwd.add(digit)
        // The slot index is size minus one, so the first digit fills slot 0.
        pwdViewList[inputPwd.size - 1].text = "*"
        if (inputPwd.size == 4) {
            // In forget mode, a handed-over entry means this is the confirm step; without one it
            // is the first step.
            if (isForgetPwd && passwordList != null) {
                confirmNewPassword()
            } else if (isForgetPwd) {
                restartForgetPwd()
            } else if (isCloseLock) {
                disableLockScreen()
            } else if (isChangePassword) {
                checkPassword()
            } else if (passwordList == null) {
                restartWithPasswordList()
            } else if (passwordList.toString() == inputPwd.toString()) {
                LamaiSettings.password = inputPwd.toString()
                LamaiSettings.isLockScreenEnable = true

                showEncryptionDialog()
            } else {
                showToast("两次输入的密码不一致，请重新输入")
                clearPwdInput()
            }
        }
    }

    /**
     * The activity stays open until the dialog's callback calls finish. showNow adds the fragment
     * synchronously, before the password and callback are passed to it.
     */
    fun showEncryptionDialog() {
        val dialog = EncryptionDialog()
        dialog.showNow(supportFragmentManager, "EncryptionDialog")
        dialog.setPassword(inputPwd.toString())
        dialog.setCallback {
            finish()
        }
    }

    /**
     * Starts a fresh instance carrying this entry as PASSWORD_LIST and closes this one, so the
     * next entry becomes the confirmation.
     */
    fun restartWithPasswordList() {
        val intent = Intent(this, PwdInputActivity::class.java)
        intent.putExtra("PASSWORD_LIST", inputPwd)
        startActivity(intent)
        finish()
    }

    /**
     * Same handover as restartWithPasswordList, but it keeps the forget flag so the next instance
     * runs confirmNewPassword.
     */
    fun restartForgetPwd() {
        val intent = Intent(this, PwdInputActivity::class.java)
        intent.putExtra("PASSWORD_LIST", inputPwd)
        intent.putExtra("isForgetPwd", true)
        startActivity(intent)
        finish()
    }

    /**
     * Turns the lock off only when the entry matches the saved PIN and reports RESULT_OK to the
     * caller; otherwise it clears the keypad for a retry.
     */
    fun disableLockScreen() {
        if (inputPwd.toString() == LamaiSettings.password) {
            LamaiSettings.isLockScreenEnable = false

            setResult(Activity.RESULT_OK)
            finish()
        } else {
            showToast("密码错误，请重新输入")
            clearPwdInput()
        }
    }

    fun restartActivity() {
        val intent = Intent(this, PwdInputActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Maps each keypad id to a digit or an edit action; a null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_1 -> {
                appendDigit("1")
            }

            R.id.btn_2 -> {
                appendDigit("2")
            }

            R.id.btn_3 -> {
                appendDigit("3")
            }

            R.id.btn_4 -> {
                appendDigit("4")
            }

            R.id.btn_5 -> {
                appendDigit("5")
            }

            R.id.btn_6 -> {
                appendDigit("6")
            }

            R.id.btn_7 -> {
                appendDigit("7");
            }

            R.id.btn_8 -> {
                appendDigit("8")
            }

            R.id.btn_9 -> {
                appendDigit("9")
            }

            R.id.btn_0 -> {
                appendDigit("0")
            }

            R.id.btn_clear -> {
                clearPwdInput()
            }

            R.id.btn_delete -> {
                deleteLastDigit()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
