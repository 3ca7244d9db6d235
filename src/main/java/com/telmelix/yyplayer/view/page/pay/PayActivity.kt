/*
 * Shows a membership purchase screen: products and payment channels are loaded when the screen is
 * ready, the products are shown in a horizontal list, and the user picks WeChat or Alipay. The
 * selected flags on mIvWechatPay and mIvAliPay are shared state that decide which payment call
 * both order paths make. An order is only placed when the agreement check is on; Alipay order data
 * then arrives through aliPayLiveData and is paid on a worker thread, and the result returns to
 * payHandler on the main thread. Alipay success and a bus event of type 5 both call
 * viewModel.onPaySuccess, and status 11 closes the page. Back presses and the close button go
 * through showExitDialog.
 */
package com.telmelix.yyplayer.view.page.pay

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.lorlario.lamaiads.database.LamaiSettings
import com.telmelix.yyplayer.MyApplication
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.mvvm.BaseVMActivity
import com.telmelix.yyplayer.ktls.openPaidAgreement
import com.telmelix.yyplayer.ktls.openPrivacyPolicy
import com.telmelix.yyplayer.ktls.openUserAgreement
import com.telmelix.yyplayer.ktls.showHalfScreenVideoAd
import com.telmelix.yyplayer.model.entity.response.ProductData
import com.telmelix.yyplayer.view.page.main.MainActivity
import com.telmelix.yyplayer.view.widget.HorizontalSpaceItemDecoration
import logutil.LogUtils
import payresult.PayResult
import rxbus.BusEvent

class PayActivity : BaseVMActivity<PayViewModel>(), View.OnClickListener {

    /**
     * Set on the Alipay result message, but payHandler never reads it, so every message it gets is
     * handled as an Alipay result.
     */
    private val alipayMessageWhat = 1
    /**
     * Bound to the main looper so the result posted from runAliPay's worker thread can update
     * views and call the view model.
     */
    private val payHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // msg.obj is the map returned by PayTask.payV2; the cast is unchecked.
            val payResult = PayResult(msg.obj as Map<String?, String?>)
            hideLoading()
            val resultInfo = payResult.result
            val resultStatus = payResult.resultStatus
            LogUtils.log("支付宝支付同步回调：" + resultInfo)
            LogUtils.log("支付宝支付同步回调：" + resultStatus)
            // Only the exact status string "9000" counts as success; any other value, including
            // null, shows the failure toast.
            if (TextUtils.equals(resultStatus, "9000")) {
                // Exceptions from the analytics call, the toast or onPaySuccess are logged and
                // swallowed, so they do not crash the handler.
                try {
                    MyApplication.lamaiAds?.analysisApp(true)
                    showToast("支付成功")
                    viewModel.onPaySuccess()
                } catch (e: Exception) {
                    LogUtils.log("支付宝支付成功，回调catch了")
                }
            } else {
                // 判断resultStatus 为非"9000"则代表可能支付失败
                showToast("支付失败")
            }
        }
    }
    /**
     * Views are looked up lazily on first use, so they must not be touched before the layout from
     * getLayoutId is set.
     */
    private val mBtnClose by lazy { findViewById<ImageView>(R.id.btnClose) }
    private val mIvVip by lazy { findViewById<ImageView>(R.id.ivVip) }
    private val mRecyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }
    private val mGroupPayMethod by lazy { findViewById<LinearLayout>(R.id.groupPayMethod) }
    private val mGroupWechat by lazy { findViewById<LinearLayout>(R.id.groupWechat) }
    private val mIvWechatPay by lazy { findViewById<ImageView>(R.id.ivWechatPay) }
    private val mIvWechat by lazy { findViewById<ImageView>(R.id.ivWechat) }
    private val mGroupAli by lazy { findViewById<LinearLayout>(R.id.groupAli) }
    private val mIvAliPay by lazy { findViewById<ImageView>(R.id.ivAliPay) }
    private val mIvAli by lazy { findViewById<ImageView>(R.id.ivAli) }
    private val mBtnOpenVip by lazy { findViewById<TextView>(R.id.btnOpenVip) }
    private val mBtnPayCheck0 by lazy { findViewById<ImageView>(R.id.ivPayCheck0) }
    private val mBtnPayCheck1 by lazy { findViewById<TextView>(R.id.btnPayCheck1) }
    private val mBtnUserAgreement by lazy { findViewById<TextView>(R.id.btnUserAgreement) }
    private val mBtnPrivacyPolicy by lazy { findViewById<TextView>(R.id.btnPrivacyPolicy) }
    private val mBtnPayAgreement by lazy { findViewById<TextView>(R.id.btnPayAgreement) }
    private val mLabelServiceDesc by lazy { findViewById<TextView>(R.id.labelServiceDesc) }
    private val mProductAdapter by lazy { ProductAdapter() }

    override fun getLayoutId() = R.layout.activity_pay

    override fun initObserver() {
        super.initObserver()
        // Replaces the adapter data and makes visible only the channel groups that are listed;
        // groups not listed keep their layout visibility.
        viewModel.productsLiveData.observe(this) { products ->
            mProductAdapter.setData(products.products.toMutableList())
            // 渠道 1：微信，2：支付宝
            products.channels.forEach {
                // Order matters: channel 1 always takes the selection, while channel 2 selects
                // Alipay only if WeChat is not yet selected. For channels [2, 1], Alipay is
                // selected first and then cleared when 1 is seen; for [2] alone, Alipay stays
                // selected. Any other value is ignored.
                when (it.toInt()) {
                    1 -> {
                        mGroupWechat.visibility = View.VISIBLE
                        mIvWechatPay.isSelected = true
                        mIvAliPay.isSelected = false
                    }

                    2 -> {
                        mGroupAli.visibility = View.VISIBLE
                        if (!mIvWechatPay.isSelected) {
                            mIvAliPay.isSelected = true
                        }
                    }
                }
            }
        }
        // Statuses 7 and 8 both end the loading state and show status.extra as the toast text; 11
        // closes the page.
        viewModel.statusLiveData.observe(this) { status ->
            when (status.status) {
                7 -> {
                    hideLoading()
                    showToast("${status.extra}")
                }

                8 -> {
                    hideLoading()
                    showToast("${status.extra}")
                }

                11 -> {
                    // MainActivity is started before finish only when the IS_SPLASH extra is true;
                    // otherwise the page just closes.
                    if (intent.getBooleanExtra("IS_SPLASH", false)) {
                        startActivity(Intent(this, MainActivity::class.java))
                    }
                    finish()
                }
            }
        }
        // Saves the order number and amount (a null amount becomes 0) in LamaiSettings before the
        // Alipay SDK is launched with the params string.
        viewModel.aliPayLiveData.observe(this) {
            LamaiSettings.orderNo = it.orderNo
            LamaiSettings.amount = it.amount ?: 0
            runAliPay(it.params)
        }
        // On this path no payment is started here; the order info is stored and loading is hidden.
        viewModel.wechatPayLiveData.observe(this) {
            LamaiSettings.orderNo = it.orderNo
            LamaiSettings.amount = it.amount ?: 0
            LogUtils.log("12312")
            hideLoading()
        }
    }

    /**
     * Both loads start together; products and channels arrive through productsLiveData, which is
     * observed in initObserver.
     */
    override fun onReady() {
        super.onReady()
        viewModel.loadProducts()
        viewModel.loadPayChannels()
    }

    override fun initData() {
        mBtnOpenVip.setOnClickListener(this)
        mBtnPayCheck0.setOnClickListener(this)
        mBtnPayCheck1.setOnClickListener(this)
        mBtnClose.setOnClickListener(this)
        mGroupAli.setOnClickListener(this)
        mGroupWechat.setOnClickListener(this)
        mBtnUserAgreement.setOnClickListener(this)
        mBtnPrivacyPolicy.setOnClickListener(this)
        mBtnPayAgreement.setOnClickListener(this)
        // The callback is tied to this activity's lifecycle and enabled, so back presses go to
        // showExitDialog instead of finishing directly.
        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    showExitDialog()
                }
            })
        mRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mRecyclerView.adapter = mProductAdapter
        // Spacing falls back to 11 pixels if resources is null.
        mRecyclerView.addItemDecoration(HorizontalSpaceItemDecoration(resources?.getDimension(R.dimen.space_11)?.toInt() ?: 11))
    }

    /**
     * Bus event type 5 is handled like an Alipay 9000 result: a success toast and then
     * onPaySuccess.
     */
    override fun onDataReceived(data: BusEvent) {
        super.onDataReceived(data)
        if (data.type == 5) {
            showToast("支付成功")
            viewModel.onPaySuccess()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnOpenVip -> {
                // The selected flag of mBtnPayCheck0 acts as the agreement check, and ordering is
                // blocked until it is toggled on.
                if (mBtnPayCheck0.isSelected) {
                    submitSelectedOrder()
                } else {
                    showToast("请先阅读并同意支付条款")
                }
            }

            R.id.btnClose -> {
                // Goes through the back dispatcher, so the close button also ends up in
                // showExitDialog.
                onBackPressed()
            }

            R.id.groupWechat -> {
                mIvWechatPay.isSelected = true
                mIvAliPay.isSelected = false
            }

            R.id.groupAli -> {
                mIvWechatPay.isSelected = false
                mIvAliPay.isSelected = true
            }

            R.id.btnUserAgreement -> {
                openUserAgreement(this)
            }

            R.id.btnPrivacyPolicy -> {
                openPrivacyPolicy(this)
            }

            R.id.btnPayAgreement -> {
                openPaidAgreement(this)
            }

            // The icon and its label toggle the same flag.
            R.id.ivPayCheck0, R.id.btnPayCheck1 -> {
                mBtnPayCheck0.isSelected = !mBtnPayCheck0.isSelected
            }
        }
    }

    /**
     * PayTask.payV2 blocks, so it runs on a new thread, and its result map is posted back to
     * payHandler.
     */
    private fun runAliPay(orderInfo: String) {
        Thread {
            val payTask = PayTask(this)
            val result = payTask.payV2(orderInfo, true)
            val message = Message()
            message.what = alipayMessageWhat
            message.obj = result
            payHandler.sendMessage(message)
        }.start()
    }

    /**
     * If neither channel is selected, nothing happens and no loading is shown. The WeChat call
     * also gets the activity, while the Alipay call gets only the code of the product selected in
     * the adapter.
     */
    private fun submitSelectedOrder() {
        if (mIvWechatPay.isSelected) {
            showLoading()
            viewModel.payWechat(this, mProductAdapter.getSelectedCode())
        } else if (mIvAliPay.isSelected) {
            showLoading()
            viewModel.payAli(mProductAdapter.getSelectedCode())
        }
    }

    /**
     * Uses the same channel choice as submitSelectedOrder, but pays for the product returned by
     * the exit dialog instead of the adapter selection.
     */
    private fun payProduct(product: ProductData.Product) {
        if (mIvWechatPay.isSelected) {
            showLoading()
            viewModel.payWechat(this, product.code)
        } else if (mIvAliPay.isSelected) {
            showLoading()
            viewModel.payAli(product.code)
        }
    }

    /**
     * With an empty loaded product list, the page closes at once. With a null product list, the
     * page closes at the end. Otherwise the exit dialog is shown.
     */
    private fun showExitDialog() {
        val products = viewModel.productsLiveData.value?.products
        if (products != null && products.isEmpty()) {
            finish()
            return
        }
        if (viewModel.productsLiveData.value?.products != null) {
            val dialog = PayExitDialog(this)
            dialog.showNow(supportFragmentManager, "PayExitDialog")
            // The list is known to be non-empty here because the empty case returned above, so the
            // first product is offered.
            dialog.setProduct(viewModel.productsLiveData.value!!.products[0])
            dialog.setOnResultListener {
                // A non-null result pays for that product. A null result shows a half-screen video
                // ad and closes the page in its callback, using the same IS_SPLASH rule as status
                // 11.
                if (it != null) {
                    payProduct(it)
                } else {
                    showLoading()
                    showHalfScreenVideoAd(this) {
                        hideLoading()
                        if (intent.getBooleanExtra("IS_SPLASH", false)) {
                            startActivity(Intent(this, MainActivity::class.java))
                        }
                        finish()
                    }
                }
            }
            return
        }
        // Reached only when the product list has not loaded yet and is still null.
        finish()
    }
}
