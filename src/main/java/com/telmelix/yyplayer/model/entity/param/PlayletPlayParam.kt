/*
 * Video and video URL pair, used both as playletPlay's request body and as its answer.
 */
package com.telmelix.yyplayer.model.entity.param

data class PlayletPlayParam(
    var video: String = "",
    var videoUrl: String = "",
)
