/*
 * Product code plus payment channel number, 1 for WeChat and 2 for Alipay in CommonRepository, for
 * creating an order.
 */
package com.telmelix.yyplayer.model.entity.param

data class ProductIDParams(
    var code: String = "",
    var channel: Int = 0,
)
