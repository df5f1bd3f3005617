/*
 * Reads and writes single string values in named, private SharedPreferences files.
 */
package com.dz.share;

import android.content.Context;

/**
 * SharedPreferences 读写
 */
public class PreferenceHelper {

    public static void putString(Context context, String fileName, String key, String value) {
        // apply writes to disk in the background, but the new value is visible to getString right
        // away.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String fileName, String key, String defaultValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
