/*
 * Function object that returns a video's isSelect flag, for filtering selected entries.
 */
package com.telmelix.yyplayer.view.page.video.pick

import com.telmelix.yyplayer.model.entity.bean.LocalVideoData

private object LocalVideoAdapterSelectedPredicate : (LocalVideoData) -> Boolean {
    override fun invoke(local: LocalVideoData): Boolean = local.isSelect
}
