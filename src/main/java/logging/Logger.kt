/*
 * Both d and log print through LogConfig under the same "Logger" tag.
 */
package logging

import logconfig.LogConfig

object Logger {
    fun d(msg: String) = LogConfig.print("Logger", msg)

    fun log(msg: String) = LogConfig.print("Logger", msg)
}
