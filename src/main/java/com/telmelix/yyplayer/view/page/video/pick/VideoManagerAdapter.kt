/*
 * Shows LocalVideoData rows with a rounded cover, a name, a duration and an added date. editMode
 * switches each row between a more button and a selection checkbox. In edit mode a tap on the row
 * flips isSelect and sends the new Boolean as a payload, so the payload overload redraws only the
 * checkbox. editMode is read only during bind and click. Changing it does not redraw rows that are
 * already bound until they are rebound.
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
import com.telmelix.yyplayer.view.widget.glide.GlideRoundedCornersTransform

class VideoManagerAdapter : RecyclerView.Adapter<VideoManagerAdapter.ViewHolder>() {

    private val videos: MutableList<LocalVideoData> = ArrayList()
    private val backupVideos: MutableList<LocalVideoData> = ArrayList()
    /**
     * A plain property with no notification, so the caller must refresh the list for the new mode
     * to show.
     */
    var editMode: Boolean = false

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.iv_cover)
        val durationView: TextView = view.findViewById(R.id.duration)
        val nameView: TextView = view.findViewById(R.id.tv_name)
        val dateView: TextView = view.findViewById(R.id.tv_time)
        val moreButton: ImageView = view.findViewById(R.id.more_button)
        val checkBox: ImageView = view.findViewById(R.id.check_box)

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_my_video, parent, false)
                return ViewHolder(view)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The first payload must be a Boolean, since it is cast directly to set the checkbox
        // state.
        if (payloads.isNotEmpty()) {
            val isSelect = payloads[0] as Boolean
            holder.checkBox.isSelected = isSelect
        } else {
            // With no payload, the call falls through to the full two-argument bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = videos[position]

        if (editMode) {
            holder.checkBox.visibility = View.VISIBLE
            holder.moreButton.visibility = View.GONE
            // The checkbox state is set only in edit mode; outside it the box is hidden and keeps
            // whatever state it was last given.
            holder.checkBox.isSelected = data.isSelect
        } else {
            holder.checkBox.visibility = View.GONE
            holder.moreButton.visibility = View.VISIBLE
        }

        // A non-null, non-empty customName takes precedence; otherwise the stored video name is
        // shown.
        holder.nameView.text = if (!data.customName.isNullOrEmpty()) {
            data.customName
        } else {
            data.videoName
        }

        holder.durationView.text = TimeFormatter.formatHoursMinutesSeconds(data.videoDuration!!)
        // Both values are asserted non-null, and addTime is scaled by 1000 before formatting, e.g.
        // 1700000000 becomes 1700000000000.
        holder.dateView.text = TimeFormatter.formatDateTime(data.addTime!! * 1000)

        // Each cover is drawn with a 10f radius on all four corners.
        Glide.with(holder.itemView.context)
            .load(data.videoUrl)
            .optionalTransform(
                GlideRoundedCornersTransform(
                    10f,
                    GlideRoundedCornersTransform.CornerType.ALL
                )
            )
            .into(holder.thumbnail)

        fun onMoreClick(view: View) {

        }
        holder.moreButton.setOnClickListener {
            onMoreClick(it)
        }

        // Outside edit mode a tap on the row does nothing.
        fun onItemClick(view: View) {
            if (editMode) {
                data.isSelect = !data.isSelect
                notifyItemChanged(position, data.isSelect)
            }
        }
        holder.itemView.setOnClickListener {
            onItemClick(it)
        }
    }

    override fun getItemCount(): Int = videos.size
}
