package com.telmelix.yyplayer.view.page.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.telmelix.yyplayer.view.page.HomeKit
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** Steps shared by the login, pay and web tests; every activity started here is destroyed by [close]. */
object LoginKit {
    private val controllers = mutableListOf<ActivityController<*>>()

    fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T {
        val c = Robolectric.buildActivity(cls, intent).setup()
        controllers += c
        HomeKit.idle()
        return c.get()
    }

    fun close() {
        controllers.forEach {
            runCatching { it.pause().stop() }
            runCatching { it.destroy() }
        }
        controllers.clear()
    }

    fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    /** What WeChat does after an auth or pay request: it opens the app's wxapi entry with the answer. */
    fun answerFromWeChat(entry: Class<out Activity>, resp: BaseResp) {
        open(entry, Intent().putExtras(Bundle().also { resp.toBundle(it) }))
    }
}
