/*
 * Third-party authorization code and provider type for binding or unbinding; type defaults to
 * wechat.
 */
package com.telmelix.yyplayer.model.entity.param

data class LoginByThirdParam(
    var code: String = "",
    var type: String = "wechat",
)
