/*
 * Shows a playlet's cover, title, intro and episode picker in a bottom dialog, and reports collect
 * toggles and episode picks to an EpisodeSelectCallback. initViews wires the tab buttons and click
 * listeners, while bindData fills the views and builds the page strip. bindData must run before
 * the collect button is tapped, because that handler dereferences playletData. Episodes sit in a
 * six-column grid, and a horizontal strip splits them into pages of 24. Tapping a page scrolls the
 * grid to that page's first episode.
 */
package com.telmelix.yyplayer.view.page.main.playlet.play

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.BaseDialogFragment
import com.telmelix.yyplayer.model.entity.local.EpisodeListData
import com.telmelix.yyplayer.model.entity.response.PlayletData
import com.telmelix.yyplayer.model.entity.response.PlayletEpData
import com.telmelix.yyplayer.view.widget.glide.GlideRoundedCornersTransform
import kotlin.math.ceil

class PlayletEpisodeDialog : BaseDialogFragment() {
    private var playletData: PlayletData? = null
    private var callBack: EpisodeSelectCallback? = null
    override fun getLayoutId(): Int = R.layout.dialog_playlet_episode
    /**
     * Makes the dialog full width with a fixed height, pinned to the bottom of the screen, on a
     * transparent background with a 30% dim behind it.
     */
    override fun configWindow(window: Window?) {
        window!!.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))
        window.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
            WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setDimAmount(0.3f)
        window.attributes.height =
            resources.getDimension(R.dimen.height_menu_playlet_episode).toInt()
        window.attributes.gravity = Gravity.BOTTOM
        isCancelable = true
    }

    override fun initViews() {
        // The episode group is one screen wide, which matches the offset selectTab applies, so
        // shifting both panes by that width swaps which one is in view.
        groupEpisode.layoutParams.apply {
            width = screenWidth
            groupEpisode.layoutParams = this
        }
        // The dialog opens on the episode tab.
        selectTab(false)
        btnIntro.setOnClickListener { selectTab(true) }
        btnEpisode.setOnClickListener { selectTab(false) }
        btnCollect.setOnClickListener {
            // Flips the flag on the PlayletData instance passed to bindData, so whoever holds that
            // object sees the change. The button and the callback then mirror the new value.
            playletData!!.isCollected = !playletData!!.isCollected
            btnCollect.isSelected = playletData!!.isCollected
            callBack?.onCollectChanged(playletData!!.isCollected)
        }
        initRecyclerViews()
    }

    override fun onInitData() {}
    private val ivCover: ImageView by lazy { findView(R.id.iv_cover) as ImageView }
    private val valueName: TextView by lazy { findView(R.id.value_name) as TextView }
    private val valueEpisodeCount: TextView by lazy { findView(R.id.value_episode_count) as TextView }
    private val btnCollect: ImageView by lazy { findView(R.id.btn_collect) as ImageView }
    val btnIntro: TextView by lazy { findView(R.id.btn_intro) as TextView }
    val btnEpisode: TextView by lazy { findView(R.id.btn_episode) as TextView }
    private val valueIntro: TextView by lazy { findView(R.id.value_intro) as TextView }
    val groupEpisode: LinearLayout by lazy { findView(R.id.group_episode) as LinearLayout }
    val rvEpisodeList: RecyclerView by lazy { findView(R.id.rv_episode_list) as RecyclerView }
    private val rvEpisodeGrid: RecyclerView by lazy { findView(R.id.rv_episode_grid) as RecyclerView }
    private val playletAdapter: PlayletEpisodeAdapter by lazy { PlayletEpisodeAdapter() }
    val episodeListAdapter: EpisodeListAdapter by lazy { EpisodeListAdapter() }
    val screenWidth: Int by lazy { resources.displayMetrics.widthPixels }
    private fun initRecyclerViews() {
        rvEpisodeGrid.layoutManager = GridLayoutManager(requireContext(), 6,
            RecyclerView.VERTICAL, false)
        rvEpisodeGrid.adapter = playletAdapter
        // The tapped item goes straight to the callback. The dialog does not change the grid's
        // selection itself.
        playletAdapter.setOnItemClickListener { pos, data ->
            callBack?.onEpisodeSelected(data)
        }
        rvEpisodeList.layoutManager = LinearLayoutManager(requireContext(),
            RecyclerView.HORIZONTAL, false)
        rvEpisodeList.adapter = episodeListAdapter
        // Each page of the episode list covers 24 episodes in the grid
        episodeListAdapter.setOnItemClickListener { pos, data ->
            rvEpisodeGrid.smoothScrollToPosition(pos * 24)
        }
    }

    interface EpisodeSelectCallback {
        fun onCollectChanged(collected: Boolean)
        fun onEpisodeSelected(episode: PlayletEpData)
    }

    fun setCallBack(callBack: EpisodeSelectCallback) {
        this.callBack = callBack
    }

    /**
     * Both panes move by the same amount. At 0 the intro is in view, and at minus one screen width
     * the episode group is in view.
     */
    fun selectTab(isIntro: Boolean) {
        btnIntro.isSelected = isIntro
        btnEpisode.isSelected = !isIntro
        if (isIntro) {
            valueIntro.translationX = 0f
            groupEpisode.translationX = 0f
        } else {
            valueIntro.translationX = -screenWidth.toFloat()
            groupEpisode.translationX = -screenWidth.toFloat()
        }
    }

    fun bindData(playletData: PlayletData, playletEpList: ArrayList<PlayletEpData>) {
        this.playletData = playletData
        Glide.with(ivCover).load(playletData.cover)
            .optionalTransform(
                GlideRoundedCornersTransform(8f,
                    GlideRoundedCornersTransform.CornerType.ALL)
            ).into(ivCover)
        valueName.text = playletData.title
        valueIntro.text = playletData.introduce
        valueEpisodeCount.text = "共${playletEpList.size}集"
        playletAdapter.setEpisodes(playletEpList)
        btnCollect.isSelected = playletData.isCollected
        // indexOfFirst gives -1 when no episode is selected, so currentIndex becomes 0. Zero falls
        // in no page range, so no page is highlighted. Example: if the third episode is selected,
        // the index is 2 and currentIndex is 3.
        val currentIndex = playletEpList.indexOfFirst { it.isSelected } + 1
        val epCount = playletEpList.size
        // Rounds up so a partial last page still counts. With 50 episodes, 50 / 24.0 is about
        // 2.08, which gives 3 pages: 1-24, 25-48 and 49-50. With no episodes the strip is empty.
        val pageCount = ceil(epCount / 24.0).toInt()
        val list = ArrayList<EpisodeListData>()
        for (i in 0 until pageCount) {
            val first = i * 24 + 1
            val last =
                if (i == pageCount - 1) {
                    epCount
                } else {
                    i * 24 + 24
                }
            // A page is highlighted only when the selected episode's 1-based number lies in its
            // inclusive range.
            val isSelected = currentIndex in first..last
            list.add(EpisodeListData("$first-$last", isSelected))
        }
        episodeListAdapter.setEpisodes(list)
        // Posting defers the scroll until the grid has processed the episodes just set. With no
        // selection, coerceAtLeast keeps the target at position 0.
        rvEpisodeGrid.post {
            // currentIndex is 1-based; the grid position of that episode is one less.
            rvEpisodeGrid.smoothScrollToPosition((currentIndex - 1).coerceAtLeast(0))
        }
    }
}
