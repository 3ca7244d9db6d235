/*
 * Body of code login and phone binding; WeChat login sends it with a null mobile.
 */
package com.telmelix.yyplayer.model.entity.param

data class LoginByCodeParam(
    var mobile: String? = null,
    var code: String = "",
)
