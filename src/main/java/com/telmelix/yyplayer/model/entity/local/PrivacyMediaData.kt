/*
 * A private media file entry; isSelect is declared in the body, so equality and copies ignore it.
 */
package com.telmelix.yyplayer.model.entity.local

data class PrivacyMediaData(
    val name: String,
    val path: String,
    val createTime: String,
) {
    var isSelect: Boolean = false
}
