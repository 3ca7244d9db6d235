/*
 * Device and channel identifiers sent as the body of the startup initialize request, each
 * defaulting to an empty string.
 */
package com.telmelix.yyplayer.model.entity.param

data class InitializeParam(
    var channel: String = "",
    var androidId: String = "",
    var oaid: String = "",
    var imei: String = "",
    var userAgent: String = "",
)
