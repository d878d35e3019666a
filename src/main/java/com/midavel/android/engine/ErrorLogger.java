/*
 * Logs a throwable at error level; with null, it logs a bare message and prints a new exception's
 * stack trace, which shows the caller.
 */
package com.midavel.android.engine;

import android.util.Log;

public final class ErrorLogger {

    public static void logError(Throwable t) {
        if (t == null) {
            Log.e("WOOYY", "Error");
            new Exception().printStackTrace();
        } else {
            Log.e("WOOYY", "Error", t);
        }
    }
}
