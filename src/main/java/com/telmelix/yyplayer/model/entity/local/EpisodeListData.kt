/*
 * Pairs an episode title with a changeable selected flag.
 */
package com.telmelix.yyplayer.model.entity.local

data class EpisodeListData(val title: String, var isSelected: Boolean)
