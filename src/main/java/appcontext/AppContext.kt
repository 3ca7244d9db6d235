/*
 * Process-wide holder of a Context, preferring the application context; getContext before init
 * throws UninitializedPropertyAccessException.
 */
package appcontext

import android.content.Context

object AppContext {
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    fun getContext(): Context = context
}
