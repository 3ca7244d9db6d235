package com.telmelix.yyplayer.ktls

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.telmelix.yyplayer.MyApplication

fun loadFeedAd(activity: Activity, group: ViewGroup) {
    // Posting defers ad setup until layout, so group.width is measured rather than zero.
    if (isVerified(activity)) group.visibility = View.GONE
    else group.post { initFeedAd(activity, group) }
}

fun initFeedAd(activity: Activity, group: ViewGroup) {
    MyApplication.lamaiAds?.initMarginFeedAd(activity, group, group.width)
}

/**
 * When no ad is shown, the callback runs immediately.
 */
fun showHalfScreenVideoAd(activity: Activity, callback: (() -> Unit)? = null) {
    if (!isVerified(activity) && MyApplication.lamaiAds != null) {
        MyApplication.lamaiAds!!.showHalfScreenVideoAd(activity, callback)
        return
    }
    callback?.invoke()
}

fun showRewardedVideoAd(activity: Activity, callback: (Boolean) -> Unit) {
    if (!isVerified(activity) && MyApplication.lamaiAds != null) {
        MyApplication.lamaiAds!!.showCacheRewardedVideoAd(activity, callback)
        return
    }
    // A verified user, or no ad service, counts as a granted reward.
    callback.invoke(true)
}

@JvmName("loadFeedAdOn")
fun Activity.loadFeedAd(group: ViewGroup) = loadFeedAd(this, group)

@JvmName("showHalfScreenVideoAdOn")
fun Activity.showHalfScreenVideoAd(callback: (() -> Unit)? = null) = showHalfScreenVideoAd(this, callback)

@JvmName("showRewardedVideoAdOn")
fun Activity.showRewardedVideoAd(callback: (Boolean) -> Unit) = showRewardedVideoAd(this, callback)
