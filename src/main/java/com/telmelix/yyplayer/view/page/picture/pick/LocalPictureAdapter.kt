/*
 * Shows device images in a grid where each cell toggles a selection flag stored on its
 * PrivacyMediaData item, with at most nine items selected at once. A tap on the cell or on its
 * check icon flips the flag. It then calls notifyItemChanged with the new Boolean as payload, so
 * the payload overload only updates the check icon and does not reload the image. setItems copies
 * the given list, but the item objects stay shared with the caller, so the caller sees the
 * selection state too. getSelectedItems rebuilds the selected list on each call, in grid order.
 */
package com.telmelix.yyplayer.view.page.picture.pick

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.model.entity.local.PrivacyMediaData

class LocalPictureAdapter : RecyclerView.Adapter<LocalPictureAdapter.ViewHolder>() {
    private val items =  mutableListOf<PrivacyMediaData>()

    interface SelectLimitListener {
        fun onLimitReached()
    }

    var selectLimitListener: SelectLimitListener? = null
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.checkView.isSelected = item.isSelect
        Glide.with(holder.itemView.context).load(item.path).into(holder.imageView)
        holder.checkView.setOnClickListener {
            // A new selection is refused once nine items are already selected. Deselecting is
            // always allowed, because an item with isSelect true skips the limit check.
            if (!item.isSelect && getSelectedItems().size == 9) {
                selectLimitListener?.onLimitReached()
            } else {
                item.isSelect = !item.isSelect
                notifyItemChanged(position, item.isSelect)
            }
        }

        holder.itemView.setOnClickListener {
            //如果已经到达上限就 不能再选了，已选的仍可取消
            if (!item.isSelect && getSelectedItems().size == 9) {
                selectLimitListener?.onLimitReached()
            } else {
                // 未达上限，可以点击
                item.isSelect = !item.isSelect
                notifyItemChanged(position, item.isSelect)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any?>) {
        if (payloads.isNotEmpty()){
            // Only the first payload is read. It is the Boolean passed by notifyItemChanged in the
            // click handlers.
            holder.checkView.isSelected = payloads[0] as Boolean
        }else{
            // An empty payload list means a full bind, so control falls through to the
            // two-argument overload, which reloads the image and resets the listeners.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }
    fun setItems(data:MutableList<PrivacyMediaData>?) {
        items.clear()
        if (data!=null){
            items.addAll(data)
        }
        notifyDataSetChanged()
    }
    fun getSelectedItems():List<PrivacyMediaData>{
        return items.filter { it.isSelect }
    }

    class ViewHolder(view:View) : RecyclerView.ViewHolder(view) {
        val imageView:ImageView
        val checkView: ImageView
        init {
            imageView = itemView.findViewById(R.id.image)
            checkView = itemView.findViewById(R.id.image_check)
        }

        companion object Factory{
            fun create(parent: ViewGroup):ViewHolder{
               val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pick_picture,parent,false)
                return ViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
