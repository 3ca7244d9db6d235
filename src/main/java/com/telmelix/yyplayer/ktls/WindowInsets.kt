/*
 * Pads a view by the system bars on top of its original padding whenever insets are applied.
 */
package com.telmelix.yyplayer.ktls

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * 状态栏透明后，给内容加上系统栏的内边距
 */
fun View.applyWindowInsets() {
    // Captured once, so each pass gives 16 + 24 = 40 rather than growing.
    val left = paddingLeft
    val top = paddingTop
    val right = paddingRight
    val bottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom)
        insets
    }
}
