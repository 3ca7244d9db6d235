/*
 * Forwards a debug message to LogConfig.print under the tag "LogUtils".
 */
package logging

import logconfig.LogConfig

object LogUtils {
    fun d(msg: String) = LogConfig.print("LogUtils", msg)
}
