/*
 * Activity extensions that set the status bar color and switch bits of the decor view's system UI
 * visibility: content drawn behind the status bar, and light-style icons.
 */
package com.telmelix.yyplayer.utils.statusbar

import android.app.Activity
import android.view.View
import android.view.WindowManager

fun Activity.setStatusBarColor(color: Int) {
    // The status bar color takes effect only while the window draws system bar backgrounds, so the
    // flag is added before the color is set.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = color
}

/**
 * 内容延伸到状态栏下方
 */
fun Activity.translucentStatusBar(flag: Boolean) {
    val decorView = window.decorView
    decorView.systemUiVisibility = if (flag) {
        // Or-ing keeps every other visibility bit; STABLE keeps the layout insets fixed while bars
        // show or hide.
        decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    } else {
        // And-not clears just these two bits and leaves the rest as they were.
        decorView.systemUiVisibility and (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE).inv()
    }
}

fun Activity.cancelLightStatusBar() {
    val decorView = window.decorView
    // Clearing the light flag turns the status bar icons back to light on dark.
    decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
}
