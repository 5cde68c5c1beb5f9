/*
 * Static reporting helpers that only log, errors at error level and events at info level, all
 * under the tag Analytics.
 */
package com.ixlavan.kangxi.analytics;

import android.content.Context;
import android.util.Log;

/**
 * STAND-IN: the app reported errors and page events to an analytics service that cannot be had
 * here. This plain replacement only writes them to the log (tag "Analytics"); nothing is sent.
 */
public class Analytics {
    private static final String TAG = "Analytics";

    /**
     * @param where   file:line of the report
     * @param message the exception text
     */
    public static void reportError(String where, String message) {
        Log.e(TAG, "error at " + where + ": " + message);
    }

    /**
     * As reportError, under the event id and key the service would file it with.
     */
    public static void reportErrorEvent(String where, String message, String eventId, String key) {
        // Example: reportErrorEvent("A.java:10", "boom", "e1", "k") logs "error event e1/k at
        // A.java:10: boom".
        Log.e(TAG, "error event " + eventId + "/" + key + " at " + where + ": " + message);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }
}
