/*
 * Holds four string fields, each an empty string until it is assigned.
 */
package com.telmelix.yyplayer.model.entity.response

data class ShareData(
    var appid: String = "",
    var link: String = "",
    var title: String = "",
    var desc: String = "",
)
