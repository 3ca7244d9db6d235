/*
 * Shows a splash video ad from the application-wide ad object inside a frame layout and finishes
 * when the ad closes or fails; without an ad object it finishes at once.
 */
package com.telmelix.yyplayer.view.page.splash

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.lorlario.lamaiads.constant.SplashAdStatus
import com.telmelix.yyplayer.MyApplication
import com.telmelix.yyplayer.R

/**
 * 热启动开屏广告：应用回到前台时展示，广告关闭或失败后结束
 */
class SplashAdActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_ad)
        val ads = MyApplication.lamaiAds
        if (ads == null) {
            finish()
            // finish only schedules the close, so without the return the ad load would still
            // start.
            return
        }
        ads.loadSplashVideoAd(this, findViewById<FrameLayout>(R.id.splash_ad_group)) { status ->
            when (status) {
                // Any other status leaves the activity open until one of these two arrives.
                SplashAdStatus.CLOSE, SplashAdStatus.FAIL -> finish()
                else -> {
                }
            }
        }
    }
}
