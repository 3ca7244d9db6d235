/*
 * Lets the user pick up to nine local images from a four-column grid and copy them into the app's
 * private directory. onReady asks the view model to load images. The observer registered in onInit
 * then either shows the empty view or hands the list to the adapter. On confirm, the selected
 * items are saved one after another: each save's callback counts it and starts the next, and after
 * the last one the screen hides the loading state, reports success with RESULT_OK and finishes.
 * selectedCount serves as both the progress counter and the index of the next item to save.
 */
package com.telmelix.yyplayer.view.page.picture.pick

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.mvvm.BaseVMActivity
import com.telmelix.yyplayer.ktls.launchIo
import com.telmelix.yyplayer.ktls.saveImageToAppDir
import com.telmelix.yyplayer.model.entity.local.PrivacyMediaData
import com.telmelix.yyplayer.view.widget.GridSpacingItemDecoration

class PicturePickActivity : BaseVMActivity<PicturePickViewModel>() {

    override fun getLayoutId()= R.layout.activity_picture_pick
    private val mGuideTop by lazy{ findViewById<Guideline>(R.id.guide_top)}
    private val mBtnBack by lazy{ findViewById<ImageView>(R.id.btn_back)}
    private val mValueTitle by lazy{ findViewById<TextView>(R.id.value_title)}
    private val mBtnConfirm by lazy{ findViewById<TextView>(R.id.btn_confirm)}
    private val mGroupBanner by lazy{ findViewById<LinearLayout>(R.id.group_banner)}
    private val mRecyclerView by lazy{ findViewById<RecyclerView>(R.id.recyclerView)}
    private val mEmptyView by lazy{ findViewById<ConstraintLayout>(R.id.empty_view)}
    private val mEmptyImage by lazy{ findViewById<ImageView>(R.id.empty_image)}
    private val mEmptyValue by lazy{ findViewById<TextView>(R.id.empty_value)}
    private val mAdapter:LocalPictureAdapter by lazy {
        LocalPictureAdapter()
    }
    override fun onReady() {
        super.onReady()
        viewModel.loadImages(this,true)
    }
    override fun initData() {
        mValueTitle.text = "本地图片"
        initOnClick()
        setupRecyclerView()
    }

    override fun onInit() {
        super.onInit()
        viewModel.itemsLiveData.observe(this){
            // An empty list only shows the empty view. The adapter keeps whatever items it held
            // before.
            if(it.isEmpty()){ //数据源为空的显示
                mEmptyView.visibility = View.VISIBLE
            }else {
                mAdapter.setItems(it)
                mEmptyView.visibility = View.GONE
            }
        }
    }

    private fun setupRecyclerView() {
        mRecyclerView.layoutManager = GridLayoutManager(this,4,GridLayoutManager.VERTICAL,false)
        // This must match the span count given to GridLayoutManager above, so that the decoration
        // computes spacing for the same number of columns.
        val spanCount = 4
        val spacing = resources.getDimension(R.dimen.item_spacing_3).toInt()
        val horizontalSpacing = true
        mRecyclerView.addItemDecoration(GridSpacingItemDecoration(spanCount,spacing,horizontalSpacing))
        mRecyclerView.adapter = mAdapter
        mAdapter.selectLimitListener = object : LocalPictureAdapter.SelectLimitListener{
            // The empty body means taps past the nine-item limit are silently ignored.
            override fun onLimitReached() {
                // 达到上限时不做提示
            }
        }
    }
    private fun saveImageToPrivacy(data:PrivacyMediaData){
        saveImageToAppDir(this,data.path){
            selectedCount++
            if(selectedCount == mAdapter.getSelectedItems().size){
                // The UI steps are wrapped in runOnUiThread so they run on the main thread,
                // whatever thread invokes the save callback.
                runOnUiThread {
                    hideLoading()
                    showToast("图片已保存到私有目录")
                    setResult(RESULT_OK)
                    finish()
                    // Resetting the counter lets a later confirm start again from index 0.
                    selectedCount = 0
                }
            }else{
                saveImageToPrivacy(mAdapter.getSelectedItems()[selectedCount])
            }
        }
    }
    private var selectedCount = 0
    private fun initOnClick(){
        mBtnBack.setOnClickListener {
            //退出
            finish()
        }
        mBtnConfirm.setOnClickListener {
            //  选择确认按钮，启动协程，执行耗时的存入私有目录任务

            val selectedItems = mAdapter.getSelectedItems()
            if(selectedItems.isEmpty()){
                showToast("您还未选中图片")
            }else{
                showLoading()
                launchIo {
                    // On a first confirm selectedCount is 0 here, so the chain starts with the
                    // first selected item.
                    saveImageToPrivacy(selectedItems[selectedCount])
                }
            }
        }
    }
}
