/*
 * Reports states the code should never reach: the int and no-argument overloads build a message
 * and hand it to the String version. That version checks the app's debuggable flag through
 * AppGlobals.appContext and throws IllegalStateException when it is set; otherwise it logs under
 * TAG and returns, so the caller carries on.
 */
package com.ixlavan.kangxi.utils;

import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Marks states that should never happen: a debuggable build throws, so the slip is seen at once;
 * a release build only logs it.
 */
public class DebugChecker {
    private static final String TAG = "DebugChecker";

    public static void failIfDebuggable() {
        failIfDebuggable("unexpected state");
    }

    public static void failIfDebuggable(int value) {
        failIfDebuggable("unexpected value: " + value);
    }

    public static void failIfDebuggable(String message) {
        if (isDebuggable()) {
            throw new IllegalStateException(message);
        }
        // Reached only when the app is not debuggable, including before the context is set.
        Log.e(TAG, message);
    }

    /**
     * Before AppInitializer has run there is no context to ask, and the app counts as a release.
     */
    private static boolean isDebuggable() {
        return AppGlobals.appContext != null
                && (AppGlobals.appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
