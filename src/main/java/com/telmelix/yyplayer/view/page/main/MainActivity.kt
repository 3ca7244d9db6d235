/*
 * Hosts a four-page ViewPager2 driven only by a bottom tab bar, and keeps a dynamic launcher
 * shortcut in step with the verification state. onReady decides whether the shortcut is pushed or
 * cleared, and initData wires the tab buttons and shows page 0. Each tab click goes through
 * selectTab, which marks one icon and label as selected and moves the pager. The playlet tab is
 * gated by checkVerified and opens PayActivity when the callback reports false. onResume reloads
 * the user detail, and onInit turns view-model statuses 9 and 10 into a toast.
 */
package com.telmelix.yyplayer.view.page.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.viewpager2.widget.ViewPager2
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.mvvm.BaseVMActivity
import com.telmelix.yyplayer.ktls.checkVerified
import com.telmelix.yyplayer.ktls.isVerified
import com.telmelix.yyplayer.ktls.isVerifiedLocally
import com.telmelix.yyplayer.ktls.refreshVerifyState
import com.telmelix.yyplayer.view.page.delete.DeleteActivity
import com.telmelix.yyplayer.view.page.pay.PayActivity
import com.telmelix.yyplayer.view.widget.TabTextView

class MainActivity : BaseVMActivity<MainViewModel>(), View.OnClickListener, OnBackPressedDispatcherOwner {
    /**
     * The view lookups below are lazy and cache their first result, so none may be read before the
     * activity's layout has been set.
     */
    private val mParentGroup by lazy {
        findViewById<ConstraintLayout>(R.id.mParentGroup)
    }
    private val viewPager by lazy {
        findViewById<ViewPager2>(R.id.viewPager)
    }
    private val groupBottom by lazy {
        findViewById<LinearLayout>(R.id.groupBottom)
    }
    private val btnHome by lazy {
        findViewById<LinearLayout>(R.id.btnHome)
    }
    private val ivMainHome by lazy {
        findViewById<ImageView>(R.id.ivMainHome)
    }
    private val labelMainHome by lazy {
        findViewById<TabTextView>(R.id.labelMainHome)
    }
    private val btnMainSearch by lazy {
        findViewById<LinearLayout>(R.id.btnMainSearch)
    }
    private val ivMainSearch by lazy {
        findViewById<ImageView>(R.id.ivMainSearch)
    }
    private val labelMainSearch by lazy {
        findViewById<TabTextView>(R.id.labelMainSearch)
    }
    private val btnMainPlaylet by lazy {
        findViewById<LinearLayout>(R.id.btnMainPlaylet)
    }
    private val ivMainPlaylet by lazy {
        findViewById<ImageView>(R.id.ivMainPlaylet)
    }
    private val labelMainPlaylet by lazy {
        findViewById<TabTextView>(R.id.labelMainPlaylet)
    }
    private val btnMine by lazy {
        findViewById<LinearLayout>(R.id.btnMine)
    }
    private val ivMainMine by lazy {
        findViewById<ImageView>(R.id.ivMainMine)
    }
    private val labelMainMine by lazy {
        findViewById<TabTextView>(R.id.labelMainMine)
    }
    private val pagerAdapter by lazy {
        MainPagerAdapter(this)
    }

    companion object {
        /**
         * Only a RESULT_OK return triggers refreshVerifyState; a cancelled or failed result leaves
         * the verification state untouched.
         */
        private fun handleActivityResult(result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                refreshVerifyState()
            }
        }
    }
    /**
     * registerForActivityResult must run before the activity reaches STARTED, which a field
     * initializer guarantees.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleActivityResult(result)
    }

    override fun onReady() {
        super.onReady()
        // The shortcut is pushed only when both checks fail; if either reports verified, every
        // dynamic shortcut is removed instead.
        if (!isVerified(this) && !isVerifiedLocally()) {
            createDeleteShortcut(this)
        } else {
            clearShortcuts(this)
        }
    }

    fun createDeleteShortcut(context: Context) {
        // Existing dynamic shortcuts are cleared first, so this one is the only dynamic shortcut
        // left afterwards.
        ShortcutManagerCompat.removeAllDynamicShortcuts(context)
        val builder = ShortcutInfoCompat.Builder(context, "shortCutId")
            .setShortLabel("强力卸载")
            .setLongLabel("强力卸载")
            .setIcon(IconCompat.createWithResource(context, R.mipmap.ic_shortcut_delete))
        val intent = Intent(context, DeleteActivity::class.java)
        // A shortcut's intent must carry an action, or building the shortcut fails, so ACTION_VIEW
        // is set here.
        intent.action = Intent.ACTION_VIEW
        val shortcut = builder.setIntent(intent)
            .build()
        ShortcutManagerCompat.pushDynamicShortcut(context, shortcut)
    }

    override fun initData() {
        btnMine.setOnClickListener(this)
        btnHome.setOnClickListener(this)
        btnMainSearch.setOnClickListener(this)
        btnMainPlaylet.setOnClickListener(this)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
            }
        })
        // The adapter must be attached before selectTab(0), so that setting currentItem has pages
        // to select.
        viewPager.adapter = pagerAdapter
        selectTab(0)
        // Swiping is disabled, so pages change only through selectTab and the tab bar and pager
        // cannot drift apart.
        viewPager.isUserInputEnabled = false
    }

    fun clearShortcuts(context: Context) {
        ShortcutManagerCompat.removeAllDynamicShortcuts(context)
    }

    override fun onInit() {
        super.onInit()
        // Any other status value, including 3 and 4 posted by loadUserDetail, is ignored by this
        // observer.
        viewModel.statusLiveData.observe(this){
            // Statuses 9 and 10 carry a message to show
            when(it.status){
                9 ->{
                    hideLoading()
                    showToast(it.extra.toString())
                }
                10 ->{
                    hideLoading()
                    showToast(it.extra.toString())
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    fun openPayPage() {
        startActivity(Intent(this,PayActivity::class.java))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        // These tab indexes must match the fragment order in MainPagerAdapter: 0 home, 1 search, 2
        // playlet, 3 mine.
        when(v?.id){
            R.id.btnMine -> {
                selectTab(3)
            }
            R.id.btnHome -> {
                selectTab(0)
            }
            R.id.btnMainSearch -> {
                selectTab(1)
            }
            R.id.btnMainPlaylet -> {
                // The playlet page opens only if the callback passes true; otherwise the pay page
                // is opened and the current tab stays selected.
                checkVerified(this) { canShow ->
                    if (canShow) {
                        selectTab(2)
                    } else {
                        openPayPage()
                    }
                }
            }
        }
    }

    private fun selectTab(index: Int) {
        // For an index from 0 to 3, exactly one icon and one label end up selected. For example,
        // index 2 selects only the playlet pair.
        labelMainHome.isSelected = index == 0
        labelMainSearch.isSelected = index == 1
        labelMainPlaylet.isSelected = index == 2
        labelMainMine.isSelected = index == 3
        ivMainHome.isSelected = index == 0
        ivMainSearch.isSelected = index == 1
        ivMainPlaylet.isSelected = index == 2
        ivMainMine.isSelected = index == 3
        // ViewPager2 clamps this value to the adapter's range, while an out-of-range index leaves
        // every tab unselected.
        viewPager.currentItem = index
    }

    override fun onResume() {
        super.onResume()
        // The user detail is reloaded on every return to the foreground, not only on first launch.
        viewModel.loadUserDetail()
    }
}
