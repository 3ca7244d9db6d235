/*
 * Forwards a debug message to LogConfig.print under the tag "AppLog".
 */
package logging

import logconfig.LogConfig

object AppLog {
    fun d(msg: String) = LogConfig.print("AppLog", msg)
}
