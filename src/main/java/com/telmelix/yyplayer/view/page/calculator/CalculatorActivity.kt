/*
 * Shows a working calculator that also acts as a password gate: the activity finishes with
 * RESULT_OK once the main display shows the four-character password taken from LamaiSettings. Taps
 * arrive in a single onClick handler. They either edit the currentInput string through
 * appendToInput, deleteLastChar and clearInput, which keep it in step with mValueInput, or send it
 * to evaluate, a two-stack operator-precedence parser. Text watchers on both display lines post
 * runnables that scroll each line to its right end after every change. The password hint can be
 * dismissed, and that choice is stored back in LamaiSettings.
 */
package com.telmelix.yyplayer.view.page.calculator

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.lorlario.lamaiads.database.LamaiSettings
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.BaseActivity
import com.telmelix.yyplayer.ktls.removeSpaces
import java.text.DecimalFormat
import java.util.Stack

/**
 * The activity is its own click listener, so every button registered in initData goes through one
 * onClick dispatch keyed on view id.
 */
class CalculatorActivity : BaseActivity(), View.OnClickListener {

    /**
     * 上次按下返回键的时间
     */
    private var lastBackPressTime: Long = 0

    /**
     * 父布局
     */
    private val mGroupParent: ConstraintLayout by lazy { findViewById(R.id.group_parent) }

    /**
     * 辅助线
     */
    private val mGuideTop: Guideline by lazy { findViewById(R.id.guide_top) }

    /**
     * 显示密码组
     */
    private val mGroupHint: LinearLayout by lazy { findViewById(R.id.layout_hint) }

    /**
     * 显示密码标签首部
     */
    private val mLabelPwdStart: TextView by lazy { findViewById(R.id.label_password_start) }

    /**
     * 显示密码值
     */
    private val mValuePwdHint: TextView by lazy { findViewById(R.id.value_hint) }

    /**
     * 显示密码标签尾部
     */
    private val mLabelPwdEnd: TextView by lazy { findViewById(R.id.label_password_end) }

    /**
     * 已读按钮
     */
    private val mBtnClose: ImageView by lazy { findViewById(R.id.btn_close) }

    /**
     * 等号标签
     */
    private val mLabelEqual: TextView by lazy {  findViewById(R.id.label_equal) }

    /**
     * 输入滚动面板
     */
    private val mScrollView: HorizontalScrollView by lazy { findViewById(R.id.scroll_view) }

    /**
     * 输入值
     */
    private val mValueInput: TextView by lazy { findViewById(R.id.value_input) }

    /**
     * 算式滚动面板
     */
    private val mScrollViewEquation: HorizontalScrollView by lazy { findViewById(R.id.scroll_view_equation) }

    /**
     * 算式值
     */
    private val mValueInputEquation: TextView by lazy { findViewById(R.id.value_input_equation) }

    /**
     * AC 按钮/清除
     */
    private val mBtnAc: TextView by lazy { findViewById(R.id.btn_ac) }

    /**
     * 左按钮/退格
     */
    private val mBtnLeft: TextView by lazy { findViewById(R.id.btn_left) }

    /**
     * 百分号按钮
     */
    private val mBtnPercent: TextView by lazy { findViewById(R.id.btn_percent) }

    /**
     * 除法按钮
     */
    private val mBtnDivision: TextView by lazy { findViewById(R.id.btn_division) }

    /**
     * 7 按钮
     */
    private val mBtn7: TextView by lazy { findViewById(R.id.btn_7) }

    /**
     * 8 按钮
     */
    private val mBtn8: TextView by lazy { findViewById(R.id.btn_8) }

    /**
     * 9 按钮
     */
    private val mBtn9: TextView by lazy { findViewById(R.id.btn_9) }

    /**
     * 乘法按钮
     */
    private val mBtnMultiplication: TextView by lazy { findViewById(R.id.btn_multiplication) }

    /**
     * 4 按钮
     */
    private val mBtn4: TextView by lazy { findViewById(R.id.btn_4) }

    /**
     * 5 按钮
     */
    private val mBtn5: TextView by lazy { findViewById(R.id.btn_5) }

    /**
     * 6 按钮
     */
    private val mBtn6: TextView by lazy { findViewById(R.id.btn_6) }

    /**
     * 减法按钮
     */
    private val mBtnSubtraction: TextView by lazy { findViewById(R.id.btn_subtraction) }

    /**
     * 1 按钮
     */
    private val mBtn1: TextView by lazy { findViewById(R.id.btn_1) }

    /**
     * 2 按钮
     */
    private val mBtn2: TextView by lazy { findViewById(R.id.btn_2) }

    /**
     * 3 按钮
     */
    private val mBtn3: TextView by lazy { findViewById(R.id.btn_3) }

    /**
     * 加法按钮
     */
    private val mBtnAddition: TextView by lazy { findViewById(R.id.btn_addition) }

    /**
     * 0 按钮
     */
    private val mBtn0: TextView by lazy { findViewById(R.id.btn_0) }

    /**
     * 小数点按钮
     */
    private val mBtnPoint: TextView by lazy { findViewById(R.id.btn_point) }

    /**
     * 等号按钮
     */
    private val mBtnEqual: TextView by lazy { findViewById(R.id.btn_equal) }

    /**
     * Holds the expression being typed. After a successful "=" it is emptied while mValueInput
     * keeps showing the result, so the next key starts a new expression instead of extending the
     * result.
     */
    private var currentInput: String = ""
    private var password: String = ""

    override fun onReady() {
        super.onReady()

        // The replace calls turn a value like "[1, 2, 3, 4]" into "1 2 3 4", and removeSpaces is
        // then applied to that.
        password = LamaiSettings.password.replace("[", "").replace("]", "").replace(",", "")
        password = password.removeSpaces()

        // If isVisiblePwdHint is already true, the whole hint group is hidden. Otherwise the
        // cleaned password is written into the hint line.
        if (LamaiSettings.isVisiblePwdHint) mGroupHint.visibility = View.INVISIBLE else mValuePwdHint.text = password

        mLabelEqual.visibility = View.GONE

        mValueInput.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // This check runs on every change to the main display, including results written
                // by "=". With password "1234", evaluating 1000+234 also shows "1234" and finishes
                // the activity. Because of the length test, only a four-character password can
                // ever match.
                if (editable.toString().length == 4 && editable.toString() == password) {
                    setResult(RESULT_OK)
                    finish()
                }
                // Posting delays the scroll until the view has laid out the new, possibly wider
                // text, so fullScroll reaches the real end.
                mScrollView.post(ScrollToEndRunnable(this@CalculatorActivity))
            }
        })

        mValueInputEquation.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                mScrollViewEquation.post(EquationScrollToEndRunnable(this@CalculatorActivity))
            }
        })
    }

    override fun registerBackCallback() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Two back presses within 1000 ms close the whole task. A slower press only
                // records the time and shows the toast.
                if (System.currentTimeMillis() - lastBackPressTime < 1000) {
                    finishAffinity()
                } else {
                    lastBackPressTime = System.currentTimeMillis()
                    showToast("再按一次退出")
                }
            }
        }
        onBackPressedDispatcher.addCallback(callback)
    }

    override fun initData() {
        mBtnAc.setOnClickListener(this)
        mBtnLeft.setOnClickListener(this)
        mBtnPercent.setOnClickListener(this)
        mBtnDivision.setOnClickListener(this)
        mBtn7.setOnClickListener(this)
        mBtn8.setOnClickListener(this)
        mBtn9.setOnClickListener(this)
        mBtnMultiplication.setOnClickListener(this)
        mBtn4.setOnClickListener(this)
        mBtn5.setOnClickListener(this)
        mBtn6.setOnClickListener(this)
        mBtnSubtraction.setOnClickListener(this)
        mBtn1.setOnClickListener(this)
        mBtn2.setOnClickListener(this)
        mBtn3.setOnClickListener(this)
        mBtnAddition.setOnClickListener(this)
        mBtn0.setOnClickListener(this)
        mBtnPoint.setOnClickListener(this)
        mBtnEqual.setOnClickListener(this)
        mBtnClose.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_calculator
    }

    // 取消科学计数
    private fun formatNumber(value: Double): String {
        // Whole values print without a decimal point, so 4.0 gives "4". Values outside the Int
        // range fail this test because toInt clamps them, so they go through DecimalFormat
        // instead.
        return if (value == value.toInt().toDouble()) {
            value.toInt().toString()
        } else {
            // Keeps at most six fraction digits and drops trailing zeros: 2.5 gives "2.5" and 2÷3
            // gives "0.666667".
            DecimalFormat("#.######").format(value)
        }
    }

    // 清除输入
    private fun clearInput() {
        currentInput = ""
        mValueInput.text = currentInput
        mLabelEqual.visibility = View.GONE
        mValueInputEquation.text = ""
    }

    // 计算操作
    private fun applyOperator(operator: Char, b: Double, a: Double): Double {
        // b is the right operand because evaluate pops it first. '%' is a remainder, so 7%3 gives
        // 1. Division by zero throws, and onClick turns that into the error message.
        return when (operator) {
            '+' -> a + b
            '-' -> a - b
            '*' -> a * b
            '/' ->
                if (b == 0.0) throw UnsupportedOperationException("Cannot divide by zero")
                else a / b
            '%' -> a % b
            else -> throw UnsupportedOperationException("Invalid operator")
        }
    }

    // 判断是否该优先计算
    private fun hasPrecedence(op1: Char, op2: Char): Boolean {
        // Returns true when the stacked operator op2 should be applied before op1 is pushed. That
        // holds unless op2 is a parenthesis or op1 is * / % over a stacked + or -. Equal levels
        // return true, which gives left-to-right order: in 8-3-2, 8-3 is applied first, then 5-2
        // gives 3.
        return if (op2 == '(' || op2 == ')') false
        else if ((op1 == '*' || op1 == '/' || op1 == '%') && (op2 == '+' || op2 == '-')) false
        else true
    }

    // 删除最后一个字符
    private fun deleteLastChar() {
        // dropLast on an empty string returns an empty string. After "=", currentInput is already
        // empty, so backspace blanks the shown result instead of shortening it.
        currentInput = currentInput.dropLast(1)
        mValueInput.text = currentInput
    }

    // 算术表达式求值器
    private fun evaluate(expression: String): String {
        // Maps the display symbols back to the ASCII operators that applyOperator and
        // hasPrecedence compare against.
        val chars = expression.replace("×", "*").replace("÷", "/").toCharArray()
        val values = Stack<Double>()
        val operators = Stack<Char>()

        var i = 0
        while (i < chars.size) {
            if (chars[i] == ' ') {
                i++
                continue
            }

            if (chars[i] in '0'..'9') {
                val sbuf = StringBuilder()
                while (i < chars.size && (chars[i] in '0'..'9' || chars[i] == '.')) {
                    sbuf.append(chars[i++])
                }
                values.push(sbuf.toString().toDouble())
                // Steps back one place because the i++ at the bottom of the loop would otherwise
                // skip the character after the number.
                i--
            } else if (chars[i] == '(') {
                operators.push(chars[i])
            } else if (chars[i] == ')') {
                while (operators.peek() != '(') {
                    val op = operators.pop()
                    val b = values.pop()
                    val a = values.pop()
                    values.push(applyOperator(op, b, a))
                }
                operators.pop()
            } else if (chars[i] in listOf('+', '-', '*', '/', '%')) {
                // Before pushing, this reduces the stack for as long as the stacked operator binds
                // at least as tightly as the new one.
                while (!operators.isEmpty() && hasPrecedence(chars[i], operators.peek())) {
                    val op = operators.pop()
                    val b = values.pop()
                    val a = values.pop()
                    values.push(applyOperator(op, b, a))
                }
                operators.push(chars[i])
            }
            i++
        }

        // Applies the remaining operators from the top down. For "2+3×4", '*' sits above '+', so
        // 3*4=12 runs first and then 2+12 gives 14. A leading minus such as "-5", or empty input,
        // leaves too few values, so pop throws EmptyStackException.
        while (!operators.isEmpty()) {
            val operator = operators.pop()
            val b = values.pop()
            val a = values.pop()
            values.push(applyOperator(operator, b, a))
        }

        // The single value left on the stack is the result.
        return formatNumber(values.pop())
    }

    // 追加内容
    private fun appendToInput(value: String) {
        // Appends without any check, so repeated operators or dots are only caught later when
        // evaluate fails.
        currentInput += value
        mValueInput.text = currentInput
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_ac -> clearInput()
            R.id.btn_left -> deleteLastChar()
            R.id.btn_percent -> appendToInput("%")
            R.id.btn_division -> appendToInput("÷")
            R.id.btn_7 -> appendToInput("7")
            R.id.btn_8 -> appendToInput("8")
            R.id.btn_9 -> appendToInput("9")
            R.id.btn_multiplication -> appendToInput("×")
            R.id.btn_4 -> appendToInput("4")
            R.id.btn_5 -> appendToInput("5")
            R.id.btn_6 -> appendToInput("6")
            R.id.btn_subtraction -> appendToInput("-")
            R.id.btn_1 -> appendToInput("1")
            R.id.btn_2 -> appendToInput("2")
            R.id.btn_3 -> appendToInput("3")
            R.id.btn_addition -> appendToInput("+")
            R.id.btn_0 -> appendToInput("0")
            R.id.btn_point -> appendToInput(".")
            R.id.btn_equal -> {
                // On success the expression moves to the upper line, the equal label appears and
                // the result replaces the input on screen. Any exception from evaluate clears
                // everything and shows the error text.
                try {
                    val result = evaluate(currentInput)
                    mValueInputEquation.text = currentInput
                    mLabelEqual.visibility = View.VISIBLE
                    mValueInput.text = result
                    currentInput = ""
                } catch (e: Exception) {
                    clearInput()
                    mValueInput.text = "表达式错误！"
                }
            }
            R.id.btn_close -> {
                // This is stored so that onReady also hides the hint on later launches.
                LamaiSettings.isVisiblePwdHint = true
                mGroupHint.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The scroll is posted in a runnable class that holds the activity, so it reads the lazily
     * bound scroll view when it runs.
     */
    private class ScrollToEndRunnable(private val activity: CalculatorActivity) : Runnable {
        override fun run() {
            activity.mScrollView.fullScroll(View.FOCUS_RIGHT)
        }
    }

    /**
     * Does the same for the equation line, which changes only on "=" and on clearing.
     */
    private class EquationScrollToEndRunnable(private val activity: CalculatorActivity) : Runnable {
        override fun run() {
            activity.mScrollViewEquation.fullScroll(View.FOCUS_RIGHT)
        }
    }
}
