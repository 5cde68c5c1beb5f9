/*
 * Copies the application context and version name into AppGlobals and reads a boolean switch from
 * the manifest meta-data.
 */
package com.ixlavan.kangxi.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Fills AppGlobals (MainActivity calls initialize) and reads the NEW_FEEDBACK switch from the
 * manifest meta-data.
 */
public class AppInitializer {

    public static void initialize(Context context) {
        // Storing the application context keeps no activity alive through this static field.
        AppGlobals.appContext = context.getApplicationContext();
        try {
            AppGlobals.appVersionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version name is left empty rather than null.
            AppGlobals.appVersionName = "";
        }
    }

    /**
     * The meta-data NEW_FEEDBACK of the application; false when it is missing.
     */
    public static boolean isNewFeedbackEnabled(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all.
            if (info.metaData != null) {
                return info.metaData.getBoolean("NEW_FEEDBACK", false);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }
}
