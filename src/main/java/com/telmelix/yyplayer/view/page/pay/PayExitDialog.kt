/*
 * Dialog whose two buttons close it and then pass either the stored product or null to the
 * listener set by setOnResultListener. setProduct stores the product and fills the name, price and
 * description labels only when the view already exists; called earlier, it only stores the
 * product.
 */
package com.telmelix.yyplayer.view.page.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.telmelix.yyplayer.R
import com.telmelix.yyplayer.model.entity.response.ProductData

/**
 * Retention offer shown when leaving the pay screen: buying answers the product, giving up null.
 */
class PayExitDialog(@Suppress("UNUSED_PARAMETER") activity: PayActivity? = null) : DialogFragment() {
    private var product: ProductData.Product? = null
    private var listener: ((ProductData.Product?) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_pay_exit, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // dismiss comes first, then the listener; with no listener set a tap only closes the
        // dialog.
        view.findViewById<TextView>(R.id.btn_buy).setOnClickListener {
            dismiss()
            // product is null if setProduct was never called, the same value giving up sends.
            listener?.invoke(product)
        }
        view.findViewById<TextView>(R.id.btn_give_up).setOnClickListener {
            dismiss()
            listener?.invoke(null)
        }
    }

    fun setProduct(p: ProductData.Product) {
        product = p
        // view is null until onCreateView has run, so only the field is set before then.
        view?.run {
            findViewById<TextView>(R.id.value_product_name).text = p.name
            // formatPrice turns a price of 1990 into ¥19.90.
            findViewById<TextView>(R.id.value_product_price).text = formatPrice(p.price)
            findViewById<TextView>(R.id.value_product_desc).text = p.desc
        }
    }

    fun setOnResultListener(l: (ProductData.Product?) -> Unit) {
        listener = l
    }
}
