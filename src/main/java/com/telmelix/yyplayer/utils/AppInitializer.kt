/*
 * Forwards the Application to AppContext.init, the one startup step here.
 */
package com.telmelix.yyplayer.utils

import android.app.Application
import appcontext.AppContext

object AppInitializer {
    fun init(app: Application) {
        AppContext.init(app)
    }
}
