/*
 * Products plus payment channel names; price and originalPrice are hundredths, which formatPrice
 * shows as yuan with two decimals.
 */
package com.telmelix.yyplayer.model.entity.response

data class ProductData(
    var products: List<Product> = emptyList(),
    var channels: List<String> = emptyList(),
) {
    data class Product(
        var code: String = "",
        var name: String = "",
        var price: Int = 0,
        var originalPrice: Int = 0,
        var days: Int = 0,
        var desc: String = "",
    )
}
