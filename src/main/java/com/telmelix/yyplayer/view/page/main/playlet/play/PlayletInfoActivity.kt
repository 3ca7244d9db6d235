/*
 * Shows a playlet's cover, title, introduction and episode count taken from intent extras, and
 * lays its episodes out in a six-column grid. Tapping an episode hands it back to the caller as an
 * activity result and closes the screen. onReady fills the views from the extras, and initView
 * wires the back button and the grid adapter.
 */
package com.telmelix.yyplayer.view.page.main.playlet.play

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.base.BaseActivity
import com.telmelix.yyplayer.model.entity.response.PlayletData
import com.telmelix.yyplayer.model.entity.response.PlayletEpData
import com.telmelix.yyplayer.view.widget.AlwaysMarqueeTextView
import com.telmelix.yyplayer.view.widget.glide.GlideRoundedCornersTransform

class PlayletInfoActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_playlet_info

    override fun onReady() {
        super.onReady()
        // The extra keys must match the ones the launching screen used, spelling included, or the
        // reads come back null.
        val episodes = intent.getParcelableArrayListExtra<PlayletEpData>("PLAYLET_EP_LIST_DATA")
        val playlet = intent.getParcelableExtra<PlayletData>("PALYLET_DATA")
        valueName.text = playlet?.title
        valueIntro.text = playlet?.introduce
        Glide.with(this)
            .load(playlet?.cover)
            .optionalTransform(
                GlideRoundedCornersTransform(8f, GlideRoundedCornersTransform.CornerType.ALL)
            )
            .into(ivCover)
        // For a list of 12 episodes this shows 共12集.
        valueEpisodeCount.text = "共" + episodes?.size + "集"
        // The episode list extra is required: if it is absent, the non-null assertion throws here.
        episodeAdapter.setEpisodes(episodes!!)
    }

    override fun initData() {}

    override fun initView() {

        mBtnBack.setOnClickListener {
            finish()
        }

        // Six columns, so 12 episodes fill two rows.
        rvEpisodeGrid.layoutManager = GridLayoutManager(this, 6)
        rvEpisodeGrid.adapter = episodeAdapter
        // The caller reads the chosen episode from the PLAYLET_EP_DATA extra of the RESULT_OK
        // intent. Backing out instead leaves no result set.
        episodeAdapter.setOnItemClickListener { position, data ->
            setResult(Activity.RESULT_OK, Intent().putExtra("PLAYLET_EP_DATA", data))
            finish()
        }
    }

    /**
     * Each view is found once, on first access, and then cached, so none of these may be read
     * before the layout is in place.
     */
    private val mGuideTop by lazy { findViewById<Guideline>(R.id.guideTop) }

    private val mBtnBack by lazy { findViewById<ImageView>(R.id.btnBack) }

    private val mValueTitle by lazy { findViewById<AlwaysMarqueeTextView>(R.id.valueTitle) }

    private val mTvEndFunction by lazy { findViewById<TextView>(R.id.tvEndFunction) }

    private val mIvEndFunction by lazy { findViewById<ImageView>(R.id.ivEndFunction) }

    private val mIvCover by lazy { findViewById<ImageView>(R.id.ivCover) }
    val ivCover get() = mIvCover

    private val mValueName by lazy { findViewById<TextView>(R.id.valueName) }
    val valueName get() = mValueName

    private val mValueEpisodeCount by lazy { findViewById<TextView>(R.id.valueEpisodeCount) }
    val valueEpisodeCount get() = mValueEpisodeCount

    private val mBtnIntro by lazy { findViewById<TextView>(R.id.btnIntro) }

    private val mValueIntro by lazy { findViewById<TextView>(R.id.valueIntro) }
    val valueIntro get() = mValueIntro

    private val mBtnEpisode by lazy { findViewById<TextView>(R.id.btnEpisode) }

    private val mRvEpisodeGrid by lazy { findViewById<RecyclerView>(R.id.rvEpisodeGrid) }
    val rvEpisodeGrid get() = mRvEpisodeGrid

    /**
     * A single adapter instance is created, and both the grid and the click listener share it.
     */
    private val mPlayletAdapter by lazy { PlayletEpisodeAdapter() }
    val episodeAdapter get() = mPlayletAdapter
}
