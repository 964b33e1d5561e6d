/*
 * Static helpers that read and write single boolean and long values in the default shared
 * preferences, plus the keys for the banner's closed-for-good flag and the time it was last closed
 * for a day.
 */
package com.quaverel.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Flags and times kept in the app's preferences.
 */
public class SPHelper {
    // the banner was closed for good
    public static final String IS_ALWAYS_CLOSE = "is_always_close";
    // when the banner was last closed for a day
    public static final String SHOW_AD_TIME = "show_ad_time";

    /**
     * Returns false when the key was never written.
     */
    public static boolean getBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() saves to disk in the background, so a read straight after already sees the new
        // value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Returns 0 when the key was never written.
     */
    public static long getLong(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0);
    }

    public static void putLong(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }
}
