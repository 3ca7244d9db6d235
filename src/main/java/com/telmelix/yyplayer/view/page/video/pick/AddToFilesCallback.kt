/*
 * Adapts VideoPickActivity to a plain function type, so each VideoFilesData passed in goes on to
 * showFileOptions.
 */
package com.telmelix.yyplayer.view.page.video.pick

import com.telmelix.yyplayer.model.entity.bean.VideoFilesData

class AddToFilesCallback(
    private val activity: VideoPickActivity,
) : ((VideoFilesData) -> Unit) {
    override fun invoke(data: VideoFilesData) {
        activity.showFileOptions(data)
    }
}
