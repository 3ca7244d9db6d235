/*
 * Holds a minimum log level. print writes through Log.d only after setLevel lowers that level to
 * DEBUG or below, so the INFO default keeps it silent.
 */
package logconfig

import android.util.Log

/**
 * 全局日志级别，低于该级别的日志不输出
 */
object LogConfig {
    private var level: Int = Log.INFO

    @JvmStatic
    fun setLevel(level: Int) {
        this.level = level
    }

    @JvmStatic
    fun print(tag: String, msg: String) {
        if (level <= Log.DEBUG) Log.d(tag, msg)
    }
}
