// Stand-in for the in-house ad wrapper com.lorlario.lamaiads.LamaiAds (Pangle/GroMore): shows no ad, ads are switched off, splash ad fails, rewards are not granted unless a test says so.
package com.lorlario.lamaiads

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.lorlario.lamaiads.constant.SplashAdStatus

class LamaiAds private constructor() {

    /**
     * Whether the next rewarded video counts as watched; only a test sets this.
     */
    var rewardGranted = false

    fun initAnalytic(callback: (isActive: Boolean) -> Unit) {
        callback(false)
    }

    fun initPangle(activity: Activity, appName: String, onReady: () -> Unit) {
        onReady()
    }

    fun loadSplashVideoAd(activity: Activity, container: ViewGroup, callback: (SplashAdStatus) -> Unit) {
        callback(SplashAdStatus.FAIL)
    }

    fun initMarginFeedAd(activity: Activity, group: ViewGroup, width: Int) {
    }

    fun showHalfScreenVideoAd(activity: Activity, callback: (() -> Unit)?) {
        callback?.invoke()
    }

    fun showCacheRewardedVideoAd(activity: Activity, callback: (Boolean) -> Unit) {
        callback(rewardGranted)
    }

    fun analysisApp(paid: Boolean) {
    }

    companion object {
        private var instance: LamaiAds? = null

        fun getInstance(context: Context, channel: String, packageName: String): LamaiAds {
            return instance ?: LamaiAds().also { instance = it }
        }
    }
}
