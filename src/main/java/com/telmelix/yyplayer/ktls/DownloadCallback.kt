package com.telmelix.yyplayer.ktls

import android.os.Handler
import android.os.Looper
import java.io.File

interface DownloadCallback {
    fun onStart()
    fun onProgress(percent: Int)
    fun onSuccess(file: File)
    fun onFailure(msg: String? = null)
}

/**
 * A worker thread for the block; the caller starts it.
 */
fun launch(block: () -> Unit): Thread = Thread(block)

/**
 * Runs the block on the main thread.
 */
fun launchCallback(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}
