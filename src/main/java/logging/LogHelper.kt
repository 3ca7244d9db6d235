/*
 * Forwards a message to LogConfig.print under the tag "LogHelper".
 */
package logging

import logconfig.LogConfig

object LogHelper {
    fun log(msg: String) = LogConfig.print("LogHelper", msg)
}
