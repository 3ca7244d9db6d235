/*
 * log and d are identical; both pass the message to LogConfig.print along with "LogUtil".
 */
package util;

import logconfig.LogConfig;

public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String msg) {
        LogConfig.print("LogUtil", msg);
    }

    public static void d(String msg) {
        LogConfig.print("LogUtil", msg);
    }
}
