/*
 * Static helpers for reading the signed-in user id from the login preferences, throttling repeated
 * clicks, and reading the app's version code.
 */
package com.belrivel.luchengbookstore.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.belrivel.luchengbookstore.App;

public class MyUils {
    /** Where the login screen stores the signed-in user. */
    public static final String LOGIN_PREFS = "login";
    public static final String KEY_UID = "uid";
    private static final long FAST_CLICK_MS = 1000;
    /**
     * Starts one interval back so the very first click always counts, since elapsedRealtime is
     * never negative.
     */
    private static long lastClickTime = -FAST_CLICK_MS;

    private static SharedPreferences login() {
        return App.getInstance().getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLogin() {
        // Logged in means a non-empty uid is stored; with nothing stored getUid returns the empty
        // default.
        return !TextUtils.isEmpty(getUid());
    }

    public static String getUid() {
        return login().getString(KEY_UID, "");
    }

    /**
     * @return true for a click within FAST_CLICK_MS of the last one that counted
     */
    public static boolean fastClick() {
        long now = SystemClock.elapsedRealtime();
        // With a counted click at 5000 ms, a click at 5800 returns true and leaves the window
        // alone; a click at 6000 counts and becomes the new start.
        if (now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup reports version 0.
            return 0;
        }
    }
}
