/*
 * Converts a size measured on a 375-wide design into device pixels by the ratio screenWidth / 375,
 * e.g. 10 becomes 20 on a 750-pixel-wide screen.
 */
package com.telmelix.yyplayer.utils;

import android.content.res.Resources;

public final class ScreenAdapter {
    public static final ScreenAdapter INSTANCE = new ScreenAdapter();
    public static final int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static final int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    public final float scaleByWidth(float px) {
        float designWidth = 375f;
        return (screenWidth / designWidth) * px;
    }
}
