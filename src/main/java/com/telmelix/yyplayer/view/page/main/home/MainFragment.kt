/*
 * Home-screen fragment that turns taps on five feature buttons into activity launches behind a
 * payment check. onInitListeners routes every button to the single onClick. There, each branch
 * calls verifyThen on the host MainActivity and receives a boolean: true starts the feature's
 * activity, and false calls openPayPage on the activity. The view model comes from the activity's
 * ViewModelProvider, so it is shared with MainActivity. onReady fills the feed-ad container. The
 * icon-replace button is wired to a click handler but hidden.
 */
package com.telmelix.yyplayer.view.page.main.home

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.mvvm.BaseVMFragment
import com.telmelix.yyplayer.ktls.loadFeedAd
import com.telmelix.yyplayer.ktls.verifyThen
import com.telmelix.yyplayer.view.page.icon.IconChangerActivity
import com.telmelix.yyplayer.view.page.main.MainActivity
import com.telmelix.yyplayer.view.page.main.MainViewModel
import com.telmelix.yyplayer.view.page.picture.privacy.PrivacyPictureActivity
import com.telmelix.yyplayer.view.page.pwd.PwdSettingActivity
import com.telmelix.yyplayer.view.page.video.privacy.PrivacyVideoActivity
import com.telmelix.yyplayer.view.page.window.WindowLockActivity
import rxbus.FragmentEvent

class MainFragment : BaseVMFragment<MainViewModel>(), View.OnClickListener {
    /**
     * Null while the fragment is detached; the cast throws if the host activity is anything other
     * than MainActivity.
     */
    private val mainActivity: MainActivity?
        get() = if (activity != null) activity as MainActivity else null
    private val mParentGroup: ConstraintLayout by lazy { findView(R.id.main_fragment_parent_group) as ConstraintLayout }
    private val mLabelAppName: TextView by lazy { findView(R.id.tb_home_label_app_name) as TextView }
    private val mLabelSlogan: TextView by lazy { findView(R.id.tb_home_label_slogan) as TextView }

    // 私密收藏 视频
    private val mBtnPrivateVideo: ImageView by lazy { findView(R.id.fag_main_btn_p_video) as ImageView }

    // 私密收藏 照片
    private val mBtnPrivatePhoto: ImageView by lazy { findView(R.id.fag_main_btn_p_photo) as ImageView }
    private val mLabelToolBox: TextView by lazy { findView(R.id.fag_main_label_toolbox) as TextView }

    private val mGroupCreateList: LinearLayout by lazy { findView(R.id.fag_main_group_add_list) as LinearLayout }

    // 密码设置
    private val mBtnPwdSet: TextView by lazy { findView(R.id.fag_main_btn_pwd_set) as TextView }

    // 应用图标替换
    private val mBtnIconReplace: TextView by lazy { findView(R.id.fag_main_btn_ic_replace) as TextView }

    // 窗口锁
    private val mBtnWindowLock: TextView by lazy { findView(R.id.fag_main_btn_window_lock) as TextView }

    // 信息流广告
    private val mGroupFeedAd: FrameLayout by lazy { findView(R.id.fag_main_group_feed_ad) as FrameLayout }

    override fun getLayoutId() = R.layout.fragment_main

    /**
     * Scoped to the activity, so callers using MainActivity's provider get the same MainViewModel
     * instance. If the fragment is not attached, viewModel stays unassigned.
     */
    override fun initViewModel() {
        mainActivity?.let {
            viewModel = ViewModelProvider(it)[MainViewModel::class.java]
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.fag_main_btn_p_video -> {
                // The !! throws if a tap arrives while the fragment is detached. Inside the
                // callback the getter is read again, so openPayPage is skipped if the fragment has
                // detached by then. For example, a false result opens the pay page instead of the
                // private video screen.
                mainActivity!!.verifyThen { isPaySuccess ->
                    if (isPaySuccess) {
                        startActivity(Intent(mainActivity, PrivacyVideoActivity::class.java))
                    } else {
                        mainActivity?.openPayPage()
                    }
                }
            }

            // 私密收藏 照片
            R.id.fag_main_btn_p_photo -> {
                mainActivity!!.verifyThen { isPaySuccess ->
                    if (isPaySuccess) {
                        startActivity(Intent(mainActivity, PrivacyPictureActivity::class.java))
                    } else {
                        mainActivity?.openPayPage()
                    }
                }
            }

            // 窗口锁
            R.id.fag_main_btn_window_lock -> {
                mainActivity!!.verifyThen { isPaySuccess ->
                    if (isPaySuccess) {
                        startActivity(Intent(mainActivity, WindowLockActivity::class.java))
                    } else {
                        mainActivity?.openPayPage()
                    }
                }
            }

            // 密码设置
            R.id.fag_main_btn_pwd_set -> {
                mainActivity!!.verifyThen { isPaySuccess ->
                    if (isPaySuccess) {
                        startActivity(Intent(mainActivity, PwdSettingActivity::class.java))
                    } else {
                        mainActivity?.openPayPage()
                    }
                }
            }

            // 应用图标替换
            R.id.fag_main_btn_ic_replace -> {
                // Same gate as the other branches, but the button is hidden in onInitListeners, so
                // this branch runs only if that visibility line changes.
                mainActivity!!.verifyThen { status ->
                    if (status) {
                        startActivity(Intent(mainActivity, IconChangerActivity::class.java))
                    } else {
                        mainActivity?.openPayPage()
                    }
                }
            }
        }
    }

    override fun onInitListeners() {
        mBtnPrivateVideo.setOnClickListener(this)
        mBtnPrivatePhoto.setOnClickListener(this)
        mBtnIconReplace.setOnClickListener(this)
        mBtnWindowLock.setOnClickListener(this)
        mBtnPwdSet.setOnClickListener(this)

        // Set after the listener, so the button keeps its click handler but cannot be tapped while
        // GONE. Making it visible restores the icon-replace path.
        mBtnIconReplace.visibility = View.GONE
    }

    override fun onReady() {
        super.onReady()
        // Needs an attached MainActivity, because the !! throws otherwise; the ad is placed into
        // the FrameLayout container.
        mainActivity!!.loadFeedAd(mGroupFeedAd)
    }

    override fun onFragmentEvent(event: FragmentEvent) {
        super.onFragmentEvent(event)
        // Base processing runs first, then the event's own handle method; this fragment adds no
        // branching per event.
        event.handle()
    }
}
