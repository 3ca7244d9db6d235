/*
 * Shows video folders beneath a leading "add" row. setFiles keeps the real folders in allFiles and
 * builds visibleFiles with an empty VideoFilesData at index 0. getItemViewType treats any entry
 * whose createTime is 0 as that leading row and binds it with DefaultViewHolder, whose tap calls
 * onAddClick. Every other entry is bound with AddFilesViewHolder, which shows the title, video
 * count and creation time. Taps on such a row or on its more button go to the listener with the
 * position and the folder. Its arrow opens VideoPlayListActivity directly with the folder id.
 * filterByTitle rebuilds visibleFiles from allFiles only, so a filtered list has no add row.
 */
package com.telmelix.yyplayer.view.page.video.pick

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.model.entity.bean.VideoFilesData
import com.telmelix.yyplayer.utils.TimeFormatter
import com.telmelix.yyplayer.view.page.video.play.VideoPlayListActivity
import com.telmelix.yyplayer.view.widget.TabTextView

class VideoFilesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface OnFilesActionListener {
        fun onAddClick()
        fun onItemClick(position: Int, files: VideoFilesData)
        fun onMoreClick(position: Int, files: VideoFilesData)
    }

    private var clickListener: OnFilesActionListener? = null
    /**
     * Holds only the folders passed to setFiles, never the placeholder, and is the source that
     * filterByTitle searches.
     */
    private val allFiles: MutableList<VideoFilesData> = ArrayList()
    /**
     * Holds the rows on screen: the placeholder plus all folders after setFiles, or just the
     * matches after filterByTitle.
     */
    private val visibleFiles: MutableList<VideoFilesData> = ArrayList()

    private val addViewType = 1
    private val defaultViewType = 0
    private var selectedPosition = -1

    class DefaultViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val iconView: ImageView = view.findViewById(R.id.ic_img)
        val titleTab: TabTextView = view.findViewById(R.id.title)
        val arrowView: ImageView = view.findViewById(R.id.iv_arrow)

        init {
            // Set once when the holder is created; nothing in this adapter changes it afterwards.
            titleTab.isSelected = true
        }

        companion object {
            fun create(parent: ViewGroup): DefaultViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_default_folder, parent, false)

                return DefaultViewHolder(view)
            }
        }
    }

    class AddFilesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val moreButton: ImageView = view.findViewById(R.id.pop)
        val titleView: TextView = view.findViewById(R.id.tv_name)
        val countView: TextView = view.findViewById(R.id.count)
        val timeView: TextView = view.findViewById(R.id.time)
        val arrowView: ImageView = view.findViewById(R.id.arrow)

        companion object {

            fun create(parent: ViewGroup): AddFilesViewHolder {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_add_folder, parent, false)

                return AddFilesViewHolder(view)
            }
        }
    }

    fun setClickListener(listener: OnFilesActionListener) {
        clickListener = listener
    }

    /**
     * The match is a case-sensitive substring test. Example: with folders "Trip" and "Work", the
     * key "ri" leaves only "Trip" visible and returns 1. An empty key keeps every folder but still
     * drops the add row.
     */
    fun filterByTitle(searchKey: String): Int {
        val filtered = allFiles.filter { item -> item.title.contains(searchKey) }

        visibleFiles.clear()
        visibleFiles.addAll(filtered)
        notifyDataSetChanged()
        return filtered.size
    }

    fun setFiles(list: List<VideoFilesData>) {
        visibleFiles.clear()
        allFiles.clear()
        allFiles.addAll(list)

        // The placeholder is told apart only by its createTime of 0, so a real folder whose
        // createTime is 0 would also be drawn as an add row.
        visibleFiles.add(0, VideoFilesData())
        visibleFiles.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = visibleFiles.size

    override fun getItemViewType(position: Int): Int {
        // Returns 0 for the add row and 1 for a folder; onCreateViewHolder picks the layout from
        // this value.
        return if (visibleFiles[position].createTime == 0L) defaultViewType else addViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == defaultViewType) {
            DefaultViewHolder.create(parent)
        } else {
            AddFilesViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            val selected = payloads[0] as Boolean

        } else {
            // With no payload, the call falls through to the two-argument bind for a full redraw.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = visibleFiles[position]

        if (holder is DefaultViewHolder) {
            fun onDefaultItemClick(view: View) {
                clickListener?.onAddClick()
            }
            holder.itemView.setOnClickListener {
                onDefaultItemClick(it)
            }
        } else {
            // The cast holds because onCreateViewHolder creates only these two holder types.
            val folder = holder as AddFilesViewHolder
            folder.titleView.text = data.title
            // The count is the number of videos in the folder, followed by a measure-word suffix.
            folder.countView.text = "${data.videoList.size} 个"
            folder.timeView.text = TimeFormatter.formatDateMinute(data.createTime)

            fun onMoreClick(view: View) {
                // The position is captured at bind time, so it can be stale if rows move without a
                // rebind.
                clickListener?.onMoreClick(position, data)
            }

            fun onItemClick(view: View) {
                clickListener?.onItemClick(position, data)
            }

            folder.moreButton.setOnClickListener {
                onMoreClick(it)
            }
            folder.itemView.setOnClickListener {
                onItemClick(it)
            }
            folder.arrowView.setOnClickListener {
                // This bypasses the listener and passes only the folder id under the extra key
                // "VIDEO_FILES_DATA_ID".
                it.context.startActivity(Intent(it.context, VideoPlayListActivity::class.java).putExtra("VIDEO_FILES_DATA_ID", data.id))
            }
        }
    }
}
