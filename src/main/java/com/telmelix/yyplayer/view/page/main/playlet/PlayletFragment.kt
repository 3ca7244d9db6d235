package com.telmelix.yyplayer.view.page.main.playlet

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.mvvm.BaseVMFragment
import com.telmelix.yyplayer.ktls.isVerified
import com.telmelix.yyplayer.view.page.main.MainActivity
import com.telmelix.yyplayer.view.page.main.MainViewModel
import com.telmelix.yyplayer.view.page.main.playlet.collect.CollectPlayletActivity
import com.telmelix.yyplayer.view.page.main.playlet.play.PlayletPlayActivity

/**
 * Shows a three-column grid of playlets from the shared MainViewModel and opens the player,
 * history or favourites screens. initData asks the view model to load and then observes
 * playletListLiveData, which feeds the adapter. initView wires the buttons and the grid. A tap on
 * a playlet checks isVerified: verified users reach the player, and everyone else is sent to the
 * host activity's pay page.
 */
class PlayletFragment : BaseVMFragment<MainViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_playlet

    /**
     * Views are looked up by findView on first access, not when the fragment is built.
     */
    private val recyclerView by lazy { findView(R.id.rv_playlet) as RecyclerView }
    private val adapter by lazy { PlayletAdapter() }
    private val labelTitle by lazy { findView(R.id.tv_label_title) as TextView }
    private val btnMyPlaylet by lazy { findView(R.id.btn_my_playlet) as TextView }
    private val btnPlayletHistory by lazy { findView(R.id.btn_playlet_history) as TextView }

    private fun getMainActivity(): MainActivity? {
        // The cast throws if the host activity is not a MainActivity; it returns null only while
        // the fragment is detached.
        return activity?.let { it as MainActivity }
    }

    private fun observePlaylets() {
        viewModel.playletListLiveData.observe(this) {
            // A null value posted to the LiveData makes the non-null assertion throw.
            adapter.setItems(it!!)
        }
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = GridLayoutManager(getMainActivity(), 3, GridLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { playletData ->
            if (isVerified()) {
                // The player receives the tapped item under the "PALYLET_DATA" key, spelled
                // exactly as written.
                startActivity(Intent(getMainActivity(), PlayletPlayActivity::class.java).putExtra("PALYLET_DATA", playletData))
            } else {
                getMainActivity()?.openPayPage()
            }
        }
    }

    override fun initData() {
        super.initData()
        viewModel.loadPlaylets()
        observePlaylets()
    }

    override fun initView() {
        btnHistoryClick()
        btnCollectClick()
        setupRecyclerView()
    }

    private fun btnHistoryClick() {
        btnPlayletHistory.setOnClickListener {
            // The same screen opens in both cases; the IS_HISTORY extra is what sets this button
            // apart from the favourites button.
            startActivity(Intent(getMainActivity(), CollectPlayletActivity::class.java).putExtra("IS_HISTORY", true))
        }
    }

    private fun btnCollectClick() {
        btnMyPlaylet.setOnClickListener {
            startActivity(Intent(getMainActivity(), CollectPlayletActivity::class.java))
        }
    }
}
