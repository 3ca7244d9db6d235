/*
 * Passes each message to LogConfig.print together with "Logger".
 */
package util;

import logconfig.LogConfig;

public final class Logger {
    private Logger() {
    }

    public static void log(String msg) {
        LogConfig.print("Logger", msg);
    }
}
