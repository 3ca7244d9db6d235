/*
 * Shows privacy media items in a RecyclerView grid, each row with a cover image, a name, a
 * creation time and an optional selection marker. Selection state is stored in each item's
 * isSelect flag, so the selection is kept on the item objects themselves. Clicks flip that flag
 * and request a partial rebind that carries the new value. The payload overload then updates only
 * the marker, while the other changes rebind every row.
 */
package com.telmelix.yyplayer.view.page.picture.privacy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.model.entity.local.PrivacyMediaData
import com.telmelix.yyplayer.view.widget.AlwaysMarqueeTextView
import com.telmelix.yyplayer.view.widget.glide.GlideRoundedCornersTransform

class PrivacyPictureAdapter : RecyclerView.Adapter<PrivacyPictureAdapter.ViewHolder>() {
    /**
     * When false, rows hide the selection marker, but row clicks still toggle isSelect.
     */
    private var selectionMode = false
    val items: MutableList<PrivacyMediaData> = mutableListOf()

    /**
     * Copies the element references from list into items, and a null list leaves the adapter
     * empty.
     */
    fun setItems(list: List<PrivacyMediaData>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun setSelectionMode(mode: Boolean) {
        selectionMode = mode
        notifyDataSetChanged()
    }

    /**
     * Sets isSelect on every item, without the nine-item check that the click handlers apply.
     */
    fun selectAll() {
        items.forEach { it.isSelect = true }
        notifyDataSetChanged()
    }

    /**
     * Filters on each call, so the click handlers below recount the selection on every tap.
     */
    fun getSelectedItems(): List<PrivacyMediaData> {
        return items.filter { it.isSelect }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.Factory.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = items[position]
        if (selectionMode) {
            holder.getCheckBox().visibility = View.VISIBLE
            holder.getCheckBox().isSelected = data.isSelect
        } else {
            holder.getCheckBox().visibility = View.GONE
        }
        holder.getName().text = data.name
        holder.getTime().text = data.createTime
        // Glide loads the item's path into the cover with a rounding of 10 on all corners, applied
        // as an optional transform.
        Glide.with(holder.itemView.context)
            .load(data.path)
            .optionalTransform(
                GlideRoundedCornersTransform(
                    10f,
                    GlideRoundedCornersTransform.CornerType.ALL
                )
            )
            .into(holder.getCover())
        holder.getCheckBox().setOnClickListener {
            // When nine items are selected, a tap on an unselected marker is ignored, but a
            // selected one can still be cleared. For example, with 9 selected, tapping a tenth
            // item does nothing.
            if (!data.isSelect && getSelectedItems().size == 9) return@setOnClickListener
            data.isSelect = !data.isSelect
            // Passing the new flag as the payload sends the rebind to the three-argument overload,
            // which updates only the marker and does not reload the image.
            notifyItemChanged(position, data.isSelect)
        }
        holder.itemView.setOnClickListener {
            // Item clicks stop selecting once nine items are selected; unselecting still works
            if (!data.isSelect && getSelectedItems().size == 9) return@setOnClickListener
            data.isSelect = !data.isSelect
            notifyItemChanged(position, data.isSelect)
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Reads the first payload as the Boolean sent by the click handlers. With no payload, it
        // falls back to the full bind.
        if (payloads.isNotEmpty()) {
            val isSelected = payloads[0] as Boolean
            holder.getCheckBox().isSelected = isSelected
        } else
            super.onBindViewHolder(holder, position, payloads)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Caches the four child views of item_grid_privacy_picture so that binding does not repeat the
     * lookups. Instances are built only through Factory.create.
     */
    class ViewHolder private constructor(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        private val cover: ImageView = view.findViewById(R.id.cover)
        private val checkBox: ImageView = view.findViewById(R.id.checkBox)
        private val name: AlwaysMarqueeTextView = view.findViewById(R.id.name)
        private val time: TextView = view.findViewById(R.id.time)
        fun getCheckBox(): ImageView {
            return checkBox
        }

        fun getCover(): ImageView {
            return cover
        }

        fun getName(): AlwaysMarqueeTextView {
            return name
        }

        fun getTime(): TextView {
            return time
        }

        companion object Factory {
            fun create(parent: ViewGroup): ViewHolder {
                // Inflates with attachToRoot set to false because RecyclerView attaches the row
                // itself.
                return ViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_grid_privacy_picture,
                        parent,
                        false
                    )
                )
            }
        }
    }
}
