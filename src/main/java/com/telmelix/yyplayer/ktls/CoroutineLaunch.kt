package com.telmelix.yyplayer.ktls

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 在IO调度器上启动一个协程
 */
fun launchIo(block: suspend CoroutineScope.() -> Unit) = GlobalScope.launch(Dispatchers.IO, block = block)

/**
 * 在Main.immediate调度器上启动一个协程
 */
fun launchMain(block: suspend CoroutineScope.() -> Unit) = GlobalScope.launch(Dispatchers.Main.immediate, block = block)

/**
 * 在Default调度器上启动一个协程
 */
fun launchDefault(block: suspend CoroutineScope.() -> Unit) = GlobalScope.launch(Dispatchers.Default, block = block)
