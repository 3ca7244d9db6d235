/*
 * A version string and a website string, both empty by default.
 */
package com.telmelix.yyplayer.model.entity.response

data class VersionData(
    var version: String = "",
    var website: String = "",
)
