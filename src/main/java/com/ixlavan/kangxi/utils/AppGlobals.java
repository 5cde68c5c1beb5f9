/*
 * Both fields stay null until initialize runs, so any earlier read gets null.
 */
package com.ixlavan.kangxi.utils;

import android.content.Context;

/**
 * Values the whole app reads. AppInitializer.initialize sets them.
 */
public class AppGlobals {
    public static Context appContext;
    public static String appVersionName;
}
