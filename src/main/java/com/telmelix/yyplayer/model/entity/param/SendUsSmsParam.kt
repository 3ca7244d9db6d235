/*
 * Body of the SMS code request: phone, the typed captcha answer and the captcha's id, written as
 * captcha_id; the id is null until a captcha has been fetched.
 */
package com.telmelix.yyplayer.model.entity.param

import com.google.gson.annotations.SerializedName

data class SendUsSmsParam(
    var mobile: String = "",
    var captcha: String = "",
    @SerializedName("captcha_id")
    var captchaId: String? = null,
)
