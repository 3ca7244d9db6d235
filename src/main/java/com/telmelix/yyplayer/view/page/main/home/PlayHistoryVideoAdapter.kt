/*
 * Binds play-history videos into RecyclerView rows that show a thumbnail, the name, the duration
 * and the time the entry was added. Callers fill the public items list and set clickListener
 * directly. The adapter never calls a notify method itself, so whoever changes items must notify
 * it.
 */
package com.telmelix.yyplayer.view.page.main.home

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
import com.telmelix.yyplayer.view.widget.glide.GlideRoundedCornersTransform

class PlayHistoryVideoAdapter : RecyclerView.Adapter<PlayHistoryVideoAdapter.ViewHolder>() {

    /**
     * This is read when a row is tapped, not when it is bound, so assigning it later still reaches
     * rows that are already shown.
     */
    var clickListener: ((LocalVideoData) -> Unit)? = null
    val items = mutableListOf<LocalVideoData>()

    /**
     * Looks up the four child views once for each inflated row, so rebinding a recycled row does
     * not search the view tree again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.iv_thumbnail)
        val durationText: TextView = view.findViewById(R.id.tv_video_duration)
        val nameText: TextView = view.findViewById(R.id.tv_video_name)
        val dateText: TextView = view.findViewById(R.id.tv_video_time)

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                // The layout is inflated against the parent for its layout params but not
                // attached, because RecyclerView attaches rows itself.
                return ViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_history_video, parent, false)
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = items[position]
        holder.nameText.text = data.videoName
        holder.durationText.text = TimeFormatter.formatHoursMinutesSeconds(data.videoDuration!!)
        // addTime is stored in seconds
        holder.dateText.text = TimeFormatter.formatDateTime(data.addTime!! * 1000)
        // Glide is tied to the row's context. Loading into the same ImageView cancels any earlier
        // request for a recycled row, and the rounded-corner transform uses a radius of 10f on all
        // corners.
        Glide.with(holder.itemView.context)
            .load(data.videoUrl)
            .optionalTransform(
                GlideRoundedCornersTransform(
                    10f,
                    GlideRoundedCornersTransform.CornerType.ALL
                )
            )
            .into(holder.thumbnail)
        // The listener is set again on every bind, so a recycled row reports the record it now
        // shows.
        holder.itemView.setOnClickListener {
            clickListener?.invoke(data)
        }
    }
}
