/*
 * Wraps one private SharedPreferences file named at construction; subclasses read and write string
 * and boolean values by key through it.
 */
package com.db.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A store of values in one preferences file, for the stores that extend it.
 */
public class BaseSharedPrefersStore {

    private final SharedPreferences prefs;

    public BaseSharedPrefersStore(Context context, String fileName) {
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        // apply changes the in-memory values at once and writes the file in the background, so a
        // read right after sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
