/*
 * Image captcha answer; LoginViewModel keeps its captcha_id for the next SMS request.
 */
package com.telmelix.yyplayer.model.entity.response

data class CaptchaData(
    var captcha_id: String = "",
    var image: String = "",
)
