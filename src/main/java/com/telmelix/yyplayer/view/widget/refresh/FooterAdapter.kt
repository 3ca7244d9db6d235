/*
 * Shows a one-row loading footer for a RecyclerView, switched by the first entry of states between
 * loading text with a spinner, no-more text, or a collapsed row. onCreateViewHolder inflates the
 * footer layout through ViewHolder.create, and each bind reads states[0] again.
 */
package com.telmelix.yyplayer.view.widget.refresh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.msdk.adapter.BaiduMobAds.R
import com.telmelix.yyplayer.MyApplication

class FooterAdapter : RecyclerView.Adapter<FooterAdapter.ViewHolder>() {
    /**
     * The row count is the list size, but every row binds from index 0. An empty list gives zero
     * rows, so states[0] is never read, and the default gives one hidden row.
     */
    var states: List<Int> = listOf(0)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val state = states[0]
        // 1 shows the progress bar, 2 hides it, any other state hides the footer
        when (state) {
            1 -> {
                holder.textView.text = MyApplication.application.getString(R.string.footer_loading)
                holder.progressBar.visibility = View.VISIBLE
                holder.itemView.visibility = View.VISIBLE
            }
            2 -> {
                // INVISIBLE keeps the spinner's space in the layout, while GONE would remove it.
                holder.progressBar.visibility = View.INVISIBLE
                holder.textView.text = MyApplication.application.getString(R.string.footer_no_more)
                holder.itemView.visibility = View.VISIBLE
            }
            else -> {
                holder.itemView.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return states.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val progressBar: ProgressBar = view.findViewById(R.id.progress_bar)
        val textView: TextView = view.findViewById(R.id.textView)

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_refresh_footer, parent, false)
                return ViewHolder(view)
            }
        }
    }
}
