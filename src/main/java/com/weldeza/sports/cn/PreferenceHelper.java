/*
 * Wraps one private SharedPreferences file opened by name. get makes a new wrapper on each call,
 * and each put saves a single value with apply, so the value can be read at once and reaches disk
 * in the background.
 */
package com.weldeza.sports.cn;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file.
 */
public final class PreferenceHelper {
    private final SharedPreferences prefs;

    private PreferenceHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PreferenceHelper get(Context context, String fileName) {
        // Android caches SharedPreferences by name, so two helpers on the same file see the same
        // values.
        return new PreferenceHelper(context.getSharedPreferences(fileName, Context.MODE_PRIVATE));
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // Each put is its own edit, so several puts in a row do not form one atomic batch.
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
