package com.telmelix.yyplayer.ktls

/**
 * 导航栏高度变化监听
 */
interface NavHeightChangeListener
