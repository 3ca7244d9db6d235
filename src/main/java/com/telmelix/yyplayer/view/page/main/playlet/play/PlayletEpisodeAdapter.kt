/*
 * Shows episodes as numbered RecyclerView items and forwards taps to a listener. setEpisodes
 * replaces the whole contents and redraws every item. Binding labels each item with its 1-based
 * position and mirrors the entry's isSelected flag. The adapter never changes selection itself, so
 * the highlight only moves when the caller passes entries with different flags through
 * setEpisodes.
 */
package com.telmelix.yyplayer.view.page.main.playlet.play

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.model.entity.response.PlayletEpData

/**
 * @Dest 短剧 选集区 适配器
 */
class PlayletEpisodeAdapter:RecyclerView.Adapter<PlayletEpisodeAdapter.ViewHolder>() {
    private val episodes = ArrayList<PlayletEpData>()
    // item点击接口
    private var onItemClick: ((Int, PlayletEpData) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val item = episodes[position]
        // The label comes from the position, not from the entry: the item at position 0 shows "1".
        holder.getTitleView().text = (position + 1).toString()
        holder.getTitleView().isSelected = item.isSelected

        holder.itemView.setOnClickListener {
            handleItemClick(position,item,it)
        }
    }

    override fun getItemCount(): Int {
        return episodes.size
    }

    fun setEpisodes(list:ArrayList<PlayletEpData>) {
        episodes.clear()
        episodes.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(callback: (Int, PlayletEpData) -> Unit) {
        onItemClick = callback
    }

    private fun handleItemClick(position:Int,data:PlayletEpData,view: View) {
        // Nothing happens when no listener has been set. The position passed is the one captured
        // when the row was bound.
        onItemClick?.invoke(position,data)
    }

    class ViewHolder(view: View):RecyclerView.ViewHolder(view) {

        companion object Factory{
            fun create(parent:ViewGroup):ViewHolder {
                val view:View = LayoutInflater.from(parent.context).inflate(R.layout.item_playlet_episode_details,parent,false)
                return ViewHolder(view)
            }
        }

        private val titleView:TextView = view.findViewById(R.id.item_playlet_episode_details_title)

        fun getTitleView() = titleView

    }
}
