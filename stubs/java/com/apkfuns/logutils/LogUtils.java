// Stand-in for apkfuns LogUtils (not served by any registry): debug logs through android.util.Log,
// on or off and tagged as getLogConfig() sets.
package com.apkfuns.logutils;

import android.util.Log;

public final class LogUtils {
    public static final class LogConfig {
        private boolean allowLog = true;
        private String tagPrefix = "LogUtils";

        public LogConfig configAllowLog(boolean allowLog) {
            this.allowLog = allowLog;
            return this;
        }

        public LogConfig configTagPrefix(String tagPrefix) {
            this.tagPrefix = tagPrefix;
            return this;
        }
    }

    private static final LogConfig CONFIG = new LogConfig();

    private LogUtils() {
    }

    public static LogConfig getLogConfig() {
        return CONFIG;
    }

    public static void d(Object message) {
        if (CONFIG.allowLog) {
            // Logs String.valueOf(message) as it is, whereas the library also pretty-prints
            // collections, arrays and JSON.
            Log.d(CONFIG.tagPrefix, String.valueOf(message));
        }
    }
}
