/*
 * An id and a title, defaulting to 0 and an empty string.
 */
package com.telmelix.yyplayer.model.entity.response

data class HotPagerData(
    var id: Int = 0,
    var title: String = "",
)
