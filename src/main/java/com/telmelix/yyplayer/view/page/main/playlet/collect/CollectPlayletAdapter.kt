/*
 * Binds PlayletData items to rows of item_collect_playlet showing the cover, title, episode
 * reached and a select box. Each row reads its item's editor and selected flags. In edit mode a
 * tap flips selected on the same object the view model's list holds, which delete later reads.
 * Outside edit mode the tap goes to the callback given to setOnItemClick.
 */
package com.telmelix.yyplayer.view.page.main.playlet.collect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.model.entity.response.PlayletData

class CollectPlayletAdapter : RecyclerView.Adapter<CollectPlayletAdapter.ViewHolder>() {

    private var onItemClick: ((PlayletData) -> Unit)? = null

    private val items = ArrayList<PlayletData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.factory.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        Glide.with(holder.itemView.context).load(item.cover).into(holder.cover)
        holder.title.text = item.title
        // The stored episodeNumb is shown plus one, so a value of 0 reads as 1.
        holder.episode.text = "已看到" + (item.episodeNumb + 1) + "集"

        holder.selectBox.isSelected = item.selected
        if (item.editor) {
            holder.selectBox.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the box's space in the row layout when edit mode is
            // off.
            holder.selectBox.visibility = View.INVISIBLE
        }

        holder.itemView.setOnClickListener {
            if (item.editor) {
                item.selected = !item.selected
                // Only this row is rebound to redraw its box; other rows are left as they are.
                notifyItemChanged(position)
            } else {
                onItemClick?.invoke(item)
            }
        }
    }

    fun setOnItemClick(onClick: (PlayletData) -> Unit) {
        this.onItemClick = onClick
    }

    /**
     * Copies the entry references into the adapter's own list, so later changes to the caller's
     * list appear only after another setItems call; every row is then redrawn.
     */
    fun setItems(list: ArrayList<PlayletData>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object {
            val factory = ViewHolderFactory()
        }

        val cover: ImageView = view.findViewById(R.id.cover)
        val title: TextView = view.findViewById(R.id.value_title)
        val episode: TextView = view.findViewById(R.id.value_episode)
        val selectBox: ImageView = view.findViewById(R.id.select_box)

        class ViewHolderFactory {

            fun create(parent: ViewGroup): ViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_collect_playlet, parent, false)
                return ViewHolder(view)
            }
        }
    }

}
