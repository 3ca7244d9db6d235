/*
 * Loads membership products, creates WeChat or Alipay orders and checks membership after payment,
 * publishing each result through its public LiveData. A WeChat order is sent straight to the
 * WeChat SDK as a PayReq, while an Alipay order is only published. onPaySuccess reloads the user
 * detail and stores it in GlobalData before calling isMember, so the check comes after the fresh
 * detail is stored.
 */
package com.telmelix.yyplayer.view.page.pay

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.telmelix.yyplayer.base.mvvm.AbsViewModel
import com.telmelix.yyplayer.ktls.isMember
import com.telmelix.yyplayer.model.entity.local.GlobalData
import com.telmelix.yyplayer.model.entity.local.StatusBack
import com.telmelix.yyplayer.model.entity.response.AliPayData
import com.telmelix.yyplayer.model.entity.response.ProductData
import com.telmelix.yyplayer.model.entity.response.WeChatPayData
import com.telmelix.yyplayer.model.source.remote.CommonRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Products, orders and the membership check after a payment. Status 7 = request failed,
 * 8 = payment not confirmed, 11 = the server reports the user as a member.
 */
class PayViewModel : AbsViewModel() {
    /**
     * Public and mutable; the screen observes these fields directly.
     */
    val productsLiveData = MutableLiveData<ProductData>()
    val statusLiveData = MutableLiveData<StatusBack>()
    val aliPayLiveData = MutableLiveData<AliPayData>()
    val wechatPayLiveData = MutableLiveData<WeChatPayData>()

    private val repository get() = CommonRepository.getRepository()

    fun loadProducts() {
        addDisposable(repository.getProductData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                productsLiveData.value = it
            }, {
                // Status 7 with the error message; both order calls post the same code when they
                // fail.
                statusLiveData.value = StatusBack(7, it.message)
            }))
    }

    /**
     * The channels come with the products (ProductData.channels).
     */
    fun loadPayChannels() {
    }

    fun payWechat(activity: Activity, code: String) {
        addDisposable(repository.getWechatAppPay(code)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Published first, so observers get the order number and amount whatever the SDK
                // does next.
                wechatPayLiveData.value = it
                // Every field is copied unchanged from the server's signed answer.
                val req = PayReq().apply {
                    appId = it.appId
                    partnerId = it.partnerId
                    prepayId = it.prepayId
                    packageValue = it.packageValue
                    nonceStr = it.nonceStr
                    timeStamp = it.timeStamp
                    sign = it.sign
                }
                // The API object is built from the order's app id and registered before sendReq;
                // the last argument true has the SDK check the installed WeChat app's signature.
                val api = WXAPIFactory.createWXAPI(activity, it.appId, true)
                api.registerApp(it.appId)
                api.sendReq(req)
            }, {
                statusLiveData.value = StatusBack(7, it.message)
            }))
    }

    fun payAli(code: String) {
        addDisposable(repository.getAliPayInfo(code)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Nothing else happens here with the Alipay answer.
                aliPayLiveData.value = it
            }, {
                statusLiveData.value = StatusBack(7, it.message)
            }))
    }

    /**
     * A payment SDK's answer is no proof of payment: only the server's user detail decides.
     */
    fun onPaySuccess() {
        addDisposable(repository.getUserDetail()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                GlobalData.putJsonData(it)
                // If the refreshed detail still does not make isMember true, status 8 with a
                // not-completed message is posted, even after an SDK success callback.
                statusLiveData.value = if (isMember()) StatusBack(11) else StatusBack(8, "支付未完成")
            }, {
                // A failed reload is also status 8, not 7, carrying the error message.
                statusLiveData.value = StatusBack(8, it.message)
            }))
    }
}
