/*
 * Reads and writes ints, strings and booleans by key in one private SharedPreferences file; unset
 * keys read as a fixed default, and each save commits at once.
 */
package com.jalmetec.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好项 读写类，所有的值存放在应用的同一个SharedPreferences文件中
 */
public class PreferencesLoader {

    private static final String PREFS_NAME = "jalmetec_business";

    private SharedPreferences preferences;

    public PreferencesLoader(Context context) {
        // Every instance opens the same named file, so values written through one instance are
        // read through any other.
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * An unset key reads as 0 (a first launch reads "count" as 0).
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void saveInt(String key, int value) {
        // commit writes synchronously before returning; its boolean result is not checked here.
        preferences.edit().putInt(key, value).commit();
    }

    /**
     * An unset key reads as "".
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key) {
        // An unset key reads as false.
        return preferences.getBoolean(key, false);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }
}
