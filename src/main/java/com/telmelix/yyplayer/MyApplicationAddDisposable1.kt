package com.telmelix.yyplayer

// 默认的空回调
val addToDisposables0: (Any?) -> Unit = {
}
