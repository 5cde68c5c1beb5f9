/*
 * Builds a new thin wrapper on every call; login state lives only in the preferences file.
 */
package com.ixlavan.kangxi.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Keeps the logged-in user in SharedPreferences as Gson JSON. Logged in means a user is stored.
 * It holds no state of its own, so getInstance hands out a view on the preferences of the given
 * context's application and no stale application survives in a static field.
 */
public class UserManager {

    private static final String PREFS_NAME = "user_info";
    private static final String KEY_CURRENT_USER = "current_login_user";

    private final SharedPreferences preferences;

    private UserManager(Context context) {
        // Every instance opens the same named file through the application context, so all of them
        // see the same user.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static UserManager getInstance(Context context) {
        return new UserManager(context);
    }

    public boolean isLogined() {
        return getCurrentLoginUserInfo() != null;
    }

    /**
     * Returns null when nobody is logged in.
     */
    public UserInfo getCurrentLoginUserInfo() {
        String json = preferences.getString(KEY_CURRENT_USER, null);
        // A missing key and an empty string both mean that nobody is logged in.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, UserInfo.class);
    }

    public void setCurrentLoginUserInfo(UserInfo userInfo) {
        // apply writes to disk in the background but changes the in-memory value at once, so the
        // next read sees it. Passing null stores Gson's "null", which reads back as null and so
        // logs the user out.
        preferences.edit().putString(KEY_CURRENT_USER, new Gson().toJson(userInfo)).apply();
    }
}
