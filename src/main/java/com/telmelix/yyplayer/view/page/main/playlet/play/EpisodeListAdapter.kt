/*
 * Shows episode titles in a RecyclerView and tracks one selected entry by its index. setEpisodes
 * copies the given list, records the first entry flagged as selected, and redraws everything.
 * Binding shows each entry's isSelected flag as the title view's selected state. A click on an
 * unselected row clears the recorded entry, marks the clicked one, and redraws just those two
 * rows. It then reports the position and entry to the listener set through setOnItemClickListener.
 */
package com.telmelix.yyplayer.view.page.main.playlet.play

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.model.entity.local.EpisodeListData

/**
 * @Dest 选集列表适配器
 */
class EpisodeListAdapter:RecyclerView.Adapter<EpisodeListAdapter.ViewHolder>(){

    /**
     * Holds the same entry objects the caller passed in, so isSelected changes made on click also
     * show through the caller's own list.
     */
    private val episodes = ArrayList<EpisodeListData>()
    private var selectedPosition = 0


    // 列表点击回调
    private var onItemClick: ((Int, EpisodeListData) -> Unit)? = null



    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return episodes.size
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val item = episodes[position]
        holder.getTitleView().text = item.title
        holder.getTitleView().isSelected = item.isSelected

        holder.itemView.setOnClickListener {
            handleItemClick(item,holder,position,it)
        }
    }

    fun setEpisodes(list:ArrayList<EpisodeListData>) {
        episodes.clear()
        // -1 when nothing is selected
        selectedPosition = -1
        // Only the first flagged entry is recorded: if entries at indices 2 and 4 are flagged,
        // selectedPosition becomes 2.
        for(index in list.indices) {
            if(list[index].isSelected) {
                // 记录一下
                selectedPosition = index
                break
            }
        }
        episodes.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(callback: (Int, EpisodeListData) -> Unit) {
        onItemClick = callback
    }



    private fun handleItemClick(item:EpisodeListData,holder: ViewHolder,position:Int,view: View) {
        // Clicking the episode that is already selected does nothing and does not call the
        // listener.
        if(item.isSelected) {
            return
        }
        // The range check skips the clearing step when selectedPosition is -1, which happens when
        // no entry was flagged.
        if(selectedPosition in episodes.indices) {
            episodes[selectedPosition].isSelected = false
            notifyItemChanged(selectedPosition)
        }
        // 换记录
        item.isSelected = true
        selectedPosition = holder.absoluteAdapterPosition
        notifyItemChanged(holder.absoluteAdapterPosition)

        onItemClick?.invoke(position,item)
    }

    class  ViewHolder(view:View): RecyclerView.ViewHolder(view) {

        companion object Factory{
            fun create(parent:ViewGroup):ViewHolder{
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_episode_list,parent,false)
                return ViewHolder(view)
            }
        }

        private val titleView:TextView = view.findViewById(R.id.item_episodeList_title)

        fun getTitleView() = titleView
    }
}
