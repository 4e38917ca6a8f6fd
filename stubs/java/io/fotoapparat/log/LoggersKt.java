// Stand-in for Fotoapparat's loggers (nothing is logged here).
package io.fotoapparat.log;

import android.content.Context;

public final class LoggersKt {
    public static Object logcat() {
        return "logcat";
    }

    public static Object fileLogger(Context context) {
        return "file";
    }

    public static Object loggers(Object... loggers) {
        return loggers;
    }
}
