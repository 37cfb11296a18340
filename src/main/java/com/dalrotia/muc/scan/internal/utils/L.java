package com.dalrotia.muc.scan.internal.utils;

import android.util.Log;

import com.dalrotia.muc.scan.api.ScannerLibrary;

/**
 * A helper class for interacting with logs
 */
@SuppressWarnings({"UnusedDeclaration", "unused"})
public final class L {

    /**
     * Static helpers only, no instances
     */
    private L() {
        // Nothing is needed here
    }

    /**
     * When true, nothing is written to the log
     */
    private static volatile boolean loggingDisabled = false;

    /**
     * Enables the logging
     */
    public static void enableLogging() {
        loggingDisabled = false;
    }

    /**
     * Disable the logging
     */
    public static void disableLogging() {
        loggingDisabled = true;
    }

    /**
     * Logs the debug message
     */
    public static void d(String messageFmt, Object... params) {
        log(Log.DEBUG, null, messageFmt, params);
    }

    /**
     * Logs the info message
     */
    public static void i(String messageFmt, Object... params) {
        log(Log.INFO, null, messageFmt, params);
    }

    /**
     * Logs the warning message
     */
    public static void w(String messageFmt, Object... params) {
        log(Log.WARN, null, messageFmt, params);
    }

    /**
     * Logs an exception
     */
    public static void e(Throwable t) {
        log(Log.ERROR, t, null);
    }

    /**
     * Logs an error message
     */
    public static void e(String messageFmt, Object... params) {
        log(Log.ERROR, null, messageFmt, params);
    }

    /**
     * Logs an error message
     */
    public static void e(Throwable t, String messageFmt, Object... params) {
        log(Log.ERROR, t, messageFmt, params);
    }

    /**
     * Formats the message and writes it to the log, appending the stack trace if a throwable is given
     */
    private static void log(int priority, Throwable t, String messageFmt, Object... params) {

        // A volatile flag, so enabling or disabling on any thread takes effect for every logging
        // thread.
        if (!loggingDisabled) {
            // Without params the message is not formatted, so a stray % in plain text is safe
            // there.
            if (params.length > 0) {
                messageFmt = String.format(messageFmt, params);
            }

            // With a throwable and no message, the throwable's own message heads the stack trace.
            final String logBody = t == null ? messageFmt : String.format("%1$s\n%2$s", messageFmt == null ? t.getMessage() : messageFmt, Log.getStackTraceString(t));

            Log.println(priority, ScannerLibrary.TAG, logBody);
        }
    }
}
