/*
 * Sends each message to LogConfig.print along with the fixed name "AppLog".
 */
package applog

import logconfig.LogConfig

object AppLog {
    fun log(msg: String) = LogConfig.print("AppLog", msg)
}
