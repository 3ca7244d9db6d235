/*
 * New password, plus the old one sent as old_passwd; setPassword passes null for the old one.
 */
package com.telmelix.yyplayer.model.entity.param

import com.google.gson.annotations.SerializedName

data class UpDatePwdParam(
    var passwd: String = "",
    @SerializedName("old_passwd")
    var oldPasswd: String? = null,
)
