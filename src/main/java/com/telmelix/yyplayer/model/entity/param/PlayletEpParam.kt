/*
 * Body of the episode-list request; Gson writes the id under the key playlet_id.
 */
package com.telmelix.yyplayer.model.entity.param

import com.google.gson.annotations.SerializedName

data class PlayletEpParam(
    @SerializedName("playlet_id")
    var playletId: Int = 0,
)
