/*
 * Mobile number and password sent as the body of password login.
 */
package com.telmelix.yyplayer.model.entity.param

data class LoginByPwdParam(
    var mobile: String = "",
    var passwd: String = "",
)
