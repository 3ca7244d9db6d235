/*
 * Builds a Context whose resources follow the JVM default locale, for wrapping a base context.
 */
package com.telmelix.yyplayer.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object MultiLanguageUtil {
    /**
     * 按系统当前语言生成 Context
     */
    fun wrapContext(ctx: Context): Context {
        // The configuration is copied first, so the original context's resources keep their locale
        // and only the new context changes.
        val configuration = Configuration(ctx.resources.configuration)
        configuration.setLocale(Locale.getDefault())
        return ctx.createConfigurationContext(configuration)
    }
}
