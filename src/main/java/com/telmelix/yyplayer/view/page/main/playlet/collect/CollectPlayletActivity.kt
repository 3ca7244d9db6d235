/*
 * Shows the user's collected playlets, or their watch history when the IS_HISTORY extra is true,
 * as a vertical list with an empty-state view. The activity passes that flag to
 * CollectPlayletViewModel, loads the list, and then observes playlets. Each list the view model
 * posts either shows the empty view or goes to CollectPlayletAdapter. A settings toggle switches
 * edit mode, where taps tick rows for the delete button; outside edit mode a tap opens
 * PlayletPlayActivity.
 */
package com.telmelix.yyplayer.view.page.main.playlet.collect

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.mvvm.BaseVMActivity
import com.telmelix.yyplayer.model.entity.response.PlayletData
import com.telmelix.yyplayer.view.page.main.playlet.play.PlayletPlayActivity

import logging.Logger

class CollectPlayletActivity : BaseVMActivity<CollectPlayletViewModel>(), View.OnClickListener {

    private val guideTop by lazy { findViewById<Guideline>(R.id.guide_top) }

    private val btnBack by lazy { findViewById<ImageView>(R.id.btn_back) }
    private val valueTitle by lazy { findViewById<TextView>(R.id.value_title) }
    private val btnSetting by lazy { findViewById<ImageView>(R.id.btn_setting) }

    private val emptyView by lazy { findViewById<ConstraintLayout>(R.id.empty_view) }
    private val emptyImage by lazy { findViewById<ImageView>(R.id.empty_image) }
    private val emptyValue by lazy { findViewById<TextView>(R.id.empty_value) }

    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }

    private val groupFunction by lazy { findViewById<LinearLayout>(R.id.group_function) }
    private val btnAllPick by lazy { findViewById<TextView>(R.id.btn_all_pick) }
    private val btnDelete by lazy { findViewById<TextView>(R.id.btn_delete) }
    private val btnFinish by lazy { findViewById<TextView>(R.id.btn_finish) }

    private val adapter by lazy { CollectPlayletAdapter() }

    override fun getLayoutId(): Int {
        return R.layout.activity_collect_playlet
    }

    override fun onReady() {
        // The flag must be set before loadData, which reads it to choose between history and
        // collected entries; a missing extra means collected.
        viewModel.setHistory(intent.getBooleanExtra("IS_HISTORY", false))
        if (viewModel.isHistory()) {
            valueTitle.setText(getString(R.string.playlet_history))
        }
        initRecyclerView()
        // loadData assigns the value synchronously, and the observer registered by onInit just
        // after still receives it, because LiveData hands its current value to an observer once it
        // becomes active.
        viewModel.loadData()

        onInit()
    }

    override fun initData() {
        btnBack.setOnClickListener(this)
        btnSetting.setOnClickListener(this)
        btnAllPick.setOnClickListener(this)
        btnDelete.setOnClickListener(this)
        btnFinish.setOnClickListener(this)
    }

    override fun onInit() {
        super.onInit()
        viewModel.playlets.observe(this) {
            Logger.log("myPlayletLiveData")
            // The list and the empty view swap visibility. The adapter copies the entries into its
            // own list, so rows removed by delete leave the screen only when the view model posts
            // again.
            if (it.isEmpty()) {
                emptyView.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            } else {
                emptyView.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                adapter.setItems(it!!)
            }
        }
    }

    private fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        adapter.setOnItemClick {
            // The tapped PlayletData goes to the player under the key PALYLET_DATA; the adapter
            // only calls this outside edit mode.
            startActivity(Intent(this, PlayletPlayActivity::class.java).putExtra("PALYLET_DATA", it))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> {
                finish()
            }
            R.id.btn_setting -> {
                // The button's selected state doubles as the edit-mode flag: when on, it shows the
                // pick-all, delete and finish bar and makes every row show its select box.
                btnSetting.isSelected = !btnSetting.isSelected
                if (btnSetting.isSelected) {
                    groupFunction.visibility = View.VISIBLE
                } else {
                    groupFunction.visibility = View.GONE
                }
                viewModel.setEditMode(btnSetting.isSelected)
            }
            R.id.btn_all_pick -> {
                // Besides ticking every row, this also sets each item's editor flag, so it enters
                // edit mode as well.
                viewModel.selectAll(true)
            }
            R.id.btn_delete -> {
                viewModel.delete()
            }
            R.id.btn_finish -> {
                // Leaving edit mode: selectAll(false) clears every tick and every editor flag, so
                // all rows hide their boxes.
                btnSetting.isSelected = false
                groupFunction.visibility = View.GONE
                viewModel.selectAll(false)
            }
        }
    }

}
