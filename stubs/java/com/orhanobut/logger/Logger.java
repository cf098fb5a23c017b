// Stand-in for the orhanobut Logger library (com.orhanobut.logger.Logger): writes what it is given
// to android.util.Log under the tag "Logger", with only the calls the app makes.
package com.orhanobut.logger;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(Object object) {
        Log.d(TAG, String.valueOf(object));
    }

    /**
     * Logs the message followed by each argument; a Throwable argument is logged with its stack.
     */
    public static void e(String message, Object... args) {
        StringBuilder text = new StringBuilder(String.valueOf(message));
        Throwable throwable = null;
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof Throwable && throwable == null) {
                    throwable = (Throwable) arg;
                } else {
                    text.append(' ').append(arg);
                }
            }
        }
        if (throwable != null) {
            Log.e(TAG, text.toString(), throwable);
        } else {
            Log.e(TAG, text.toString());
        }
    }
}
