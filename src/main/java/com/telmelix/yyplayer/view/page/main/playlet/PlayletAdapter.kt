package com.telmelix.yyplayer.view.page.main.playlet

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.model.entity.response.PlayletData
import com.telmelix.yyplayer.view.widget.glide.GlideRoundedCornersTransform

/**
 * Shows playlet cards in a RecyclerView, loading each cover with Glide and passing taps to a
 * callback set from outside. setItems copies the given list into its own backing list and redraws
 * everything, so later changes to the caller's list are not shown until setItems is called again.
 * The click handler reads itemClickListener when a tap happens, so a listener set after binding
 * still takes effect.
 */
class PlayletAdapter : RecyclerView.Adapter<PlayletAdapter.ViewHolder>() {
    private val items = ArrayList<PlayletData>()
    private var itemClickListener: ((PlayletData) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(data: List<PlayletData>) {
        items.clear()
        items.addAll(data)
        // The whole list is replaced, so every visible row is rebound and there is no per-item
        // animation.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(callback: (PlayletData) -> Unit) {
        itemClickListener = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = items[position]
        // If the cover fails to load, the R.mipmap.iv_home_privacy image is shown instead; corners
        // are rounded by 8 on all four sides.
        Glide.with(holder.itemView.context).load(data.cover)
            .error(R.mipmap.iv_home_privacy)
            .optionalTransform(GlideRoundedCornersTransform(8f, GlideRoundedCornersTransform.CornerType.ALL))
            .into(holder.cover)
        holder.title.text = data.title
        // The episode count is inserted into a fixed text template.
        holder.count.text = "共${data.num}集"
        // A new listener is set on each bind, so a recycled view always reports the item it
        // currently shows.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(data)
        }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.iv_cover)
        val title: TextView = view.findViewById(R.id.tv_title)
        val count: TextView = view.findViewById(R.id.tv_count)

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_playlet, parent, false)
                return ViewHolder(view)
            }
        }
    }
}
