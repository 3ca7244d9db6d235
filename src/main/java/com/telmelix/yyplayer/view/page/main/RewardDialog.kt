/*
 * Dialog that offers a free trial in exchange for watching rewarded video ads. Both watch buttons
 * start an ad through the host BaseActivity and dismiss the dialog right away. Each ad that
 * reports success raises the persisted LamaiSettings.rewardedVideo counter; the third one resets
 * the counter, sets freeTrial to 1 and shows a toast. The close button runs the callback from
 * setCallBack before dismissing, and since the dialog is not cancelable, the buttons are the only
 * way to close it.
 */
package com.telmelix.yyplayer.view.page.main

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.lorlario.lamaiads.database.LamaiSettings
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.BaseActivity
import com.telmelix.yyplayer.base.BaseDialogFragment
import com.telmelix.yyplayer.ktls.showRewardedVideoAd

/**
 * 观看激励视频获得试用的弹窗
 */
class RewardDialog(val baseActivity: BaseActivity) : BaseDialogFragment() {
    private val mBtnClose: ImageView by lazy { findView(R.id.reward_dialog_btn_close) as ImageView }
    private val mIvBg: ImageView by lazy { findView(R.id.reward_dialog_iv_bg) as ImageView }
    private val mLabelTimes: TextView by lazy { findView(R.id.reward_dialog_label_times) as TextView }
    private val mIcBeauty: ImageView by lazy { findView(R.id.reward_dialog_ic_beauty) as ImageView }
    private val mBtnWatchReward: TextView by lazy { findView(R.id.reward_dialog_btn_watch_reward) as TextView }
    private val mValueTimes: TextView by lazy { findView(R.id.reward_dialog_value_times) as TextView }
    private val mBtnWatchVideo: TextView by lazy { findView(R.id.reward_dialog_btn_watch_video) as TextView }

    /**
     * refreshContent picks one of these four images by an index drawn from 0..3, so that range
     * must change whenever the list size does.
     */
    private val mBeautyList by lazy {
        arrayListOf(
            R.mipmap.reward_ic_beauty_1,
            R.mipmap.reward_ic_beauty_2,
            R.mipmap.reward_ic_beauty_3,
            R.mipmap.reward_ic_beauty_4
        )
    }

    /**
     * Runs only when the close button is tapped, never after an ad. It defaults to a no-op, so
     * close works even if setCallBack was never called.
     */
    private var callBack: () -> Unit = {}

    fun setCallBack(callBack: () -> Unit) {
        this.callBack = callBack
    }

    override fun getLayoutId() = R.layout.dialog_reward

    override fun onInit() {
        refreshContent()
        mBtnClose.setOnClickListener {
            callBack()
            dismiss()
        }
        mBtnWatchReward.setOnClickListener {
            showRewardedAd()
            dismiss()
        }
        mBtnWatchVideo.setOnClickListener {
            showRewardedAd()
            dismiss()
        }
    }

    override fun onInitListeners() {}

    override fun setupWindow(window: Window?) {
        // The !! throws if the window is null. A transparent background replaces the default
        // dialog background, and the dim flag with 0.3 darkens the content behind it.
        window!!.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))

        window.attributes.width = resources.getDimension(R.dimen.reward_dialog_w).toInt()
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setDimAmount(0.3f)
        window.attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes.gravity = Gravity.CENTER
        // Back presses and outside taps no longer dismiss the dialog, so the close or watch
        // buttons must be used.
        this.isCancelable = false
    }

    private fun refreshContent() {
        mValueTimes.text = "观看激励视频次数：${LamaiSettings.rewardedVideo}次"
        mIcBeauty.setImageResource(mBeautyList[(0..3).random()])
    }

    private fun showRewardedAd() {
        // The loading indicator is hidden inside the ad callback whatever the result, so it stays
        // visible until showRewardedVideoAd invokes that callback.
        baseActivity.showLoading()
        baseActivity.showRewardedVideoAd {
            baseActivity.hideLoading()
            if (it) {
                // For example, a counter of 2 becomes 3 and reaches the threshold, so it is reset
                // to 0 and freeTrial is set (not added) to 1. A counter of 0 becomes 1, and only
                // the dialog text is refreshed.
                LamaiSettings.rewardedVideo = LamaiSettings.rewardedVideo + 1
                refreshContent()
                if (LamaiSettings.rewardedVideo >= 3) {
                    LamaiSettings.rewardedVideo = 0
                    LamaiSettings.freeTrial = 1
                    dismiss()
                    baseActivity.showToast("恭喜获得1次试用次数")
                }
            }
        }
    }
}
