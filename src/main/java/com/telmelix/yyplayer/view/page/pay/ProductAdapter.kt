/*
 * RecyclerView adapter showing membership products with current and original price while tracking
 * the selected index. setData replaces the list and resets the selection; getSelectedCode returns
 * the selected product's code, or an empty string when the list is empty. A tap moves the
 * selection and rebinds only the old and new rows. formatPrice at the end is also used by the exit
 * dialog.
 */
package com.telmelix.yyplayer.view.page.pay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.model.entity.response.ProductData

/**
 * Membership products in a row; exactly one is selected, the first by default.
 */
class ProductAdapter : RecyclerView.Adapter<ProductAdapter.ViewHolder>() {
    private val products = mutableListOf<ProductData.Product>()
    /**
     * Index into products; stays 0 even for an empty list, which getSelectedCode covers with
     * getOrNull.
     */
    private var selectedPosition = 0

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.value_product_name)
        val price: TextView = view.findViewById(R.id.value_product_price)
        val originalPrice: TextView = view.findViewById(R.id.value_product_original_price)
        val desc: TextView = view.findViewById(R.id.value_product_desc)
    }

    fun setData(list: MutableList<ProductData.Product>) {
        products.clear()
        products.addAll(list)
        selectedPosition = 0
        // A full refresh, since both the rows and the selection change.
        notifyDataSetChanged()
    }

    fun getSelectedCode(): String = products.getOrNull(selectedPosition)?.code ?: ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_product, parent, false))

    override fun getItemCount() = products.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = products[position]
        holder.name.text = product.name
        holder.price.text = formatPrice(product.price)
        // The original price goes through the same hundredths-to-yuan formatting as the current
        // price.
        holder.originalPrice.text = formatPrice(product.originalPrice)
        holder.desc.text = product.desc
        // Set on every bind, so a recycled row never keeps another row's selection.
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener {
            val previous = selectedPosition
            // Read at click time, because the position passed to onBindViewHolder can be out of
            // date after items move.
            selectedPosition = holder.bindingAdapterPosition
            // Only two rows rebind: e.g. selecting row 2 while row 0 was selected refreshes rows 0
            // and 2.
            notifyItemChanged(previous)
            notifyItemChanged(selectedPosition)
        }
    }
}

/**
 * Turns hundredths into yuan with two decimals: 1990 gives ¥19.90, 5 gives ¥0.05. String.format
 * uses the default locale, so the decimal separator follows it.
 */
internal fun formatPrice(fen: Int): String = "¥" + String.format("%.2f", fen / 100.0)
