/*
 * Adapts a ProgressListener to a DownloadCallback by forwarding only the percent and dropping the
 * byte count.
 */
package com.telmelix.yyplayer.ktls

import com.telmelix.yyplayer.model.api.ProgressListener

class DownloadProgressListener(val listener: DownloadCallback) : ProgressListener {
    override fun onProgress(percent: Int, bytesRead: Long) {
        listener.onProgress(percent)
    }

}
