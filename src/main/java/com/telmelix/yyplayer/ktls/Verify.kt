/*
 * Answers membership and login questions from the user state in GlobalData and refreshes that
 * state from the server. isMember compares the stored expiry in seconds with the clock in
 * milliseconds, and both verification checks return it unchanged. The refresh functions store
 * fetched details through GlobalData.putJsonData on the main thread and keep each subscription in
 * MyApplication.disposables.
 */
package com.telmelix.yyplayer.ktls

import android.app.Activity
import android.content.Context
import com.lorlario.lamaiads.database.LamaiSettings
import com.telmelix.yyplayer.MyApplication
import com.telmelix.yyplayer.base.BaseActivity
import com.telmelix.yyplayer.model.entity.local.GlobalData
import com.telmelix.yyplayer.model.source.remote.CommonRepository
import com.telmelix.yyplayer.view.page.main.RewardDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * 会员有效期未过（expiredAt 单位为秒）
 */
fun isMember(): Boolean = GlobalData.userDetailData.let { it != null && it.expiredAt * 1000 > System.currentTimeMillis() }

fun isLoggedIn(): Boolean = GlobalData.token.isNotEmpty()

/**
 * 已付费（会员）：不显示广告、不拦截付费功能
 */
fun isVerified(context: Context? = null): Boolean = isMember()

/**
 * 只根据本地保存的用户信息判断
 */
fun isVerifiedLocally(): Boolean = isMember()

/**
 * 尚未同意隐私协议
 */
fun needAuthorization(): Boolean = !GlobalData.isAuthorization

fun refreshVerifyState() {
    val disposable = CommonRepository.getRepository().getUserDetail()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ GlobalData.putJsonData(it) }, { it.printStackTrace() })
    MyApplication.disposables.add(disposable)
}

/**
 * 先从服务器刷新用户信息再回答；请求失败时按已保存的用户信息回答
 */
fun checkVerified(activity: Activity, callback: (Boolean) -> Unit) {
    val disposable = CommonRepository.getRepository().getUserDetail()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            GlobalData.putJsonData(it)
            // The reply can arrive after the Activity was closed; then the callback is skipped and
            // never called.
            if (!activity.isFinishing) callback(isVerified(activity))
        }, {
            if (!activity.isFinishing) callback(isVerified(activity))
        })
    MyApplication.disposables.add(disposable)
}

/**
 * 会员直接通过；否则使用一次试用次数；都没有时弹出激励视频弹窗，关闭弹窗回答 false
 */
fun Activity.verifyThen(callback: (Boolean) -> Unit) {
    if (isVerified(this)) {
        callback(true)
    } else if (LamaiSettings.freeTrial > 0) {
        // Example: with freeTrial 2, this call and the next pass and leave 0; after that
        // non-members reach the reward dialog in a BaseActivity.
        LamaiSettings.freeTrial = LamaiSettings.freeTrial - 1
        callback(true)
    } else if (this is BaseActivity) {
        RewardDialog(this).apply {
            setCallBack { callback(false) }
        }.showNow(supportFragmentManager, "RewardDialog")
    } else {
        callback(false)
    }
}
