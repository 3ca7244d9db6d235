/*
 * Login answer; CommonRepository writes its token into GlobalData before any subscriber sees it.
 */
package com.telmelix.yyplayer.model.entity.response

data class LoginData(
    var token: String = "",
    var mobile: String? = null,
    var nickname: String? = null,
)
