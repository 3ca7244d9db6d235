/*
 * Lists local videos with a thumbnail and duration, and lets the user pick up to nine of them by
 * flipping the isSelect flag stored on each LocalVideoData. A tap on the checkbox or on the row
 * runs the same check. At the cap, a tap on an unselected item only tells the listener. A
 * successful toggle calls notifyItemChanged with the new Boolean as payload, and the
 * three-argument onBindViewHolder then updates only the checkbox. setVideos replaces the whole
 * list and forces a full redraw.
 */
package com.telmelix.yyplayer.view.page.video.pick

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.model.entity.bean.LocalVideoData
import com.telmelix.yyplayer.utils.TimeFormatter

class LocalVideoAdapter : RecyclerView.Adapter<LocalVideoAdapter.ViewHolder>() {
    interface OnLimitReachedListener {
        fun onLimitReached()
    }

    /**
     * Stays null until setLimitListener is called; the safe call then makes a refused selection
     * silent.
     */
    private var limitListener: OnLimitReachedListener? = null
    private val videos: MutableList<LocalVideoData> = ArrayList()
    private val backupVideos: MutableList<LocalVideoData> = ArrayList()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.iv_thumb)
        val selectBox: ImageView = view.findViewById(R.id.select_checkbox)
        val durationView: TextView = view.findViewById(R.id.tv_time)

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_local_video, parent, false)
                return ViewHolder(view)
            }
        }
    }

    fun setLimitListener(callback: OnLimitReachedListener) {
        limitListener = callback
    }

    /**
     * Builds a new list on every read by scanning all videos, so each click costs one pass over
     * the list.
     */
    val selectedVideos: List<LocalVideoData>
        get() = videos.filter { it.isSelect }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder.create(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = videos[position]
        holder.selectBox.isSelected = data.isSelect
        // The non-null assertion throws if a video has no duration.
        holder.durationView.text = TimeFormatter.formatHoursMinutesSeconds(data.videoDuration!!)

        Glide.with(holder.itemView.context)
            .load(data.videoUrl)
            .into(holder.thumbnail)

        // Example: with nine selected, a tap on an unselected box calls onLimitReached and
        // returns, while a tap on a selected box drops the count to eight.
        fun toggleSelect(view: View) {
            if (!data.isSelect && selectedVideos.size == 9) {
                limitListener?.onLimitReached()
                return
            }
            data.isSelect = !data.isSelect
            // The position is the one captured at bind time, and the Boolean payload is read by
            // the payload overload below.
            notifyItemChanged(position, data.isSelect)
        }

        fun onItemClick(view: View) {
            val selectedCount = selectedVideos.size
            // At nine selected, a click on an unselected row only notifies the listener and
            // changes nothing; a selected row can still be unselected.
            if (!data.isSelect && selectedCount == 9) {
                limitListener?.onLimitReached()
                return
            }
            data.isSelect = !data.isSelect
            notifyItemChanged(position, data.isSelect)
        }

        holder.selectBox.setOnClickListener { toggleSelect(it) }
        holder.itemView.setOnClickListener { onItemClick(it) }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read and cast to Boolean, so every payload sent here must be a
        // Boolean.
        if (payloads.isNotEmpty()) {
            val selected = payloads[0] as Boolean
            holder.selectBox.isSelected = selected
        } else {
            // With no payload, super delegates to the two-argument bind, which redraws the whole
            // row and reattaches the click listeners.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int = videos.size

    /**
     * A null list leaves the adapter empty rather than failing.
     */
    fun setVideos(list: List<LocalVideoData>?) {
        videos.clear()
        backupVideos.clear()
        if (list != null) {
            videos.addAll(list)
            backupVideos.addAll(list)
        }
        notifyDataSetChanged()
    }
}
