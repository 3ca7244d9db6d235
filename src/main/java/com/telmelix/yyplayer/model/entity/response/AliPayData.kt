/*
 * Alipay order answer with order number, amount and a params string, published as is by
 * PayViewModel.
 */
package com.telmelix.yyplayer.model.entity.response

data class AliPayData(
    var orderNo: String = "",
    var amount: Int? = null,
    var params: String = "",
)
