package com.telmelix.yyplayer.model.entity.local

/**
 * 页面状态回传：status 为状态码，extra 为附带的消息或数据
 */
class StatusBack(val status: Int, val extra: Any? = null)
