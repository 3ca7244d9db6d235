package com.telmelix.yyplayer.ktls

import java.lang.ref.WeakReference

/**
 * The host and view are held weakly, so this observer does not keep them alive.
 */
class NavHeightObserver(
    val hostRef: WeakReference<Any>,
    val viewRef: WeakReference<Any>,
    val navHeight: Int,
    val onNavHeightChangeListener: NavHeightChangeListener
)
