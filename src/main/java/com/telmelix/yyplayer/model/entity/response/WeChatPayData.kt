/*
 * WeChat order answer; PayViewModel copies appId through sign unchanged into a PayReq.
 */
package com.telmelix.yyplayer.model.entity.response

import com.google.gson.annotations.SerializedName

data class WeChatPayData(
    var orderNo: String = "",
    var amount: Int? = null,
    var appId: String = "",
    var partnerId: String = "",
    var prepayId: String = "",
    @SerializedName("package")
    var packageValue: String = "",
    var nonceStr: String = "",
    var timeStamp: String = "",
    var sign: String = "",
)
