/*
 * Wraps the preferences file named after the app's package, opened in private mode. Getters return
 * the caller's default for a missing key, and setters save each value with apply.
 */
package com.project.verbosetech.busdriverapp.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own SharedPreferences, read and written a value at a time.
 */
public class SharedPreferenceUtil {
    private SharedPreferences preferences;

    public SharedPreferenceUtil(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public boolean getBooleanPreference(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBooleanPreference(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getStringPreference(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setStringPreference(String key, String value) {
        // apply writes to disk later but updates the in-memory values at once, so a get right
        // after a set sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
