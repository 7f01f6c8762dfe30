// Stand-in for Bugsnag: uncaught errors are written to the log, then handed on to the previous handler.
package com.bugsnag.android;

import android.content.Context;
import android.util.Log;

public class Bugsnag {

    public static void start(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            Log.e("Bugsnag", "Uncaught error in thread " + thread.getName(), error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
