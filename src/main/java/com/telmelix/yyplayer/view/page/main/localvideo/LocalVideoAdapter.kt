/*
 * Shows the local video list as rows with a thumbnail, a display name, the file size and the
 * duration. The rows come from a private list that only setItems replaces: it clears the list,
 * copies in the new items and rebinds everything. A tapped row is passed to the single
 * OnItemClickListener set through setItemClickListener.
 */
package com.telmelix.yyplayer.view.page.main.localvideo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.ktls.formatFileSize
import com.telmelix.yyplayer.model.entity.bean.LocalVideoData
import com.telmelix.yyplayer.utils.TimeFormatter
import com.telmelix.yyplayer.view.widget.glide.GlideRoundedCornersTransform

class LocalVideoAdapter : RecyclerView.Adapter<LocalVideoAdapter.ViewHolder>() {

    /**
     * A private copy, so later changes to the list a caller passed to setItems do not reach the
     * adapter.
     */
    private val items = mutableListOf<LocalVideoData>()
    /**
     * Null until setItemClickListener is called, and taps made before then are ignored.
     */
    private var itemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(data: LocalVideoData)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.iv_thumbnail)
        val nameText: TextView = view.findViewById(R.id.tv_video_name)
        val sizeText: TextView = view.findViewById(R.id.tv_video_size)
        val durationText: TextView = view.findViewById(R.id.tv_video_time)

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                return ViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_local_video, parent, false)
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = items[position]
        // A customName that is null or empty falls back to videoName. For example, a customName of
        // "" shows videoName, while "Trip" shows "Trip".
        holder.nameText.text = if (data.customName.isNullOrEmpty()) {
            data.videoName
        } else {
            data.customName
        }
        holder.sizeText.text = formatFileSize(data.videoSize!!)
        holder.durationText.text = TimeFormatter.formatHoursMinutesSeconds(data.videoDuration!!)

        // Thumbnails are loaded from the video path with rounded corners of radius 8f on all four
        // corners.
        Glide.with(holder.itemView.context)
            .load(data.videoUrl)
            .optionalTransform(
                GlideRoundedCornersTransform(
                    8f,
                    GlideRoundedCornersTransform.CornerType.ALL
                )
            )
            .into(holder.thumbnail)

        // The listener is set again on every bind and captures this row's current record.
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(data)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Passing null leaves the list empty. notifyDataSetChanged rebinds every visible row because
     * no change ranges are computed.
     */
    fun setItems(newItems: List<LocalVideoData>?) {
        items.clear()
        newItems?.let { items.addAll(it) }
        notifyDataSetChanged()
    }
}
