/*
 * Static string and int accessors over the default shared preferences, which is the same store
 * SPHelper uses.
 */
package com.zalnovel.adcommon.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The ad settings in the app's preferences.
 */
public class PreferencesUtils {

    public static String getString(Context context, String key) {
        // Returns null for a missing key, so callers need a null check before they use the value.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * -1 for a missing key, which AdHelper reads as off.
     */
    public static int getInt(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, -1);
    }
}
