/*
 * Shows PrivacyMediaData items as cells with a rounded cover, a name, a time and a check mark, and
 * sends each tap either to selection toggling or to the onPlay callback. The adapter owns the item
 * list and the selection-mode flag, but each item's own isSelect field holds its selection, which
 * getSelectedItems reads back. Every public setter redraws all cells, while a tap in selection
 * mode redraws only the tapped cell.
 */
package com.telmelix.yyplayer.view.page.video.privacy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.model.entity.local.PrivacyMediaData
import com.telmelix.yyplayer.view.widget.glide.GlideRoundedCornersTransform

/**
 * The vault's videos; a tap selects in selection mode and plays otherwise.
 */
class PrivacyVideoAdapter(private val onPlay: (PrivacyMediaData) -> Unit) :
    RecyclerView.Adapter<PrivacyVideoAdapter.ViewHolder>() {

    /**
     * Starts off, so check marks are hidden and a tap calls onPlay.
     */
    private var selectionMode = false
    /**
     * Public and mutable, so changes made to it directly stay off screen until a notify call runs.
     */
    val items = mutableListOf<PrivacyMediaData>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.cover)
        val checkBox: ImageView = view.findViewById(R.id.checkBox)
        val name: TextView = view.findViewById(R.id.name)
        val time: TextView = view.findViewById(R.id.time)
    }

    fun setItems(list: List<PrivacyMediaData>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Leaving selection mode does not clear isSelect, so marks made earlier show again when the
     * mode is next turned on.
     */
    fun setSelectionMode(mode: Boolean) {
        selectionMode = mode
        notifyDataSetChanged()
    }

    fun selectAll() {
        items.forEach { it.isSelect = true }
        notifyDataSetChanged()
    }

    /**
     * Filters the items at call time. For example, items A, B and C with only B marked give [B].
     */
    fun getSelectedItems(): List<PrivacyMediaData> = items.filter { it.isSelect }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_grid_privacy_picture, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = items[position]
        holder.checkBox.visibility = if (selectionMode) View.VISIBLE else View.GONE
        holder.checkBox.isSelected = data.isSelect
        holder.name.text = data.name
        holder.time.text = data.createTime
        // The cover is center-cropped to the view's size and then rounded by 10 on every corner.
        Glide.with(holder.itemView.context)
            .load(data.path)
            .optionalTransform(GlideRoundedCornersTransform(10f, GlideRoundedCornersTransform.CornerType.ALL))
            .into(holder.cover)
        // The listener captures this binding's data. bindingAdapterPosition is read at tap time,
        // so the refresh targets the cell's current position.
        holder.itemView.setOnClickListener {
            if (selectionMode) {
                data.isSelect = !data.isSelect
                notifyItemChanged(holder.bindingAdapterPosition)
            } else {
                onPlay(data)
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
