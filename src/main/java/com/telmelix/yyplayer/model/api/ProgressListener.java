/*
 * Callback interface taking an int progress and a long total.
 */
package com.telmelix.yyplayer.model.api;

public interface ProgressListener {
    void onProgress(int progress, long total);
}
