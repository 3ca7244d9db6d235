/*
 * Forwards a message to LogConfig.print under the tag "LogUtils".
 */
package logutil

import logconfig.LogConfig

object LogUtils {
    fun log(msg: String) = LogConfig.print("LogUtils", msg)
}
