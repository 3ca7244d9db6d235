/*
 * Logging entry points whose empty bodies give every call no effect beyond evaluating its
 * arguments at the call site.
 */
package com.lorlario.lamaiads.utils.log

// 以下日志方法均不输出任何内容

fun logd(msg: Any) {
}


fun logi(msg: Any) {
}


fun logee(msg: Any) {
}

fun logee(tag: String, msg: String) {
}

fun logJson(json: String?) {
}
