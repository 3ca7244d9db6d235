/*
 * Handles the delete dialog: confirming deletes each listed picture's file from disk, and
 * cancelling does nothing.
 */
package com.telmelix.yyplayer.view.page.picture.privacy

import com.blankj.utilcode.util.FileUtils
import com.telmelix.yyplayer.base.BaseActivity
import com.telmelix.yyplayer.model.entity.local.PrivacyMediaData

class DeleteConfirmListener(
    private val list: List<PrivacyMediaData>,
    private val activity: PrivacyPictureActivity
) : BaseActivity.ConfirmListener {

    override fun onConfirm() {
        list.forEach {
            FileUtils.delete(it.path)
            // Refreshes the grid after each file rather than once at the end.
            activity.loadPictures()
        }
    }

    override fun onCancel() {
    }
}
