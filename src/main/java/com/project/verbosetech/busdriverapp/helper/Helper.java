/*
 * Stores one SettingResponse as a Gson JSON string under a single preferences key and reads it
 * back; getSettings gives null when nothing has been stored, because Gson turns a null string into
 * null.
 */
package com.project.verbosetech.busdriverapp.helper;

import com.google.gson.Gson;
import com.project.verbosetech.busdriverapp.model.SettingResponse;

/**
 * Keeps the settings fetched from the server as JSON in the app's preferences.
 */
public class Helper {
    private static final String SETTINGS = "settings";

    public static void setSettings(SharedPreferenceUtil sharedPreferenceUtil, SettingResponse settings) {
        sharedPreferenceUtil.setStringPreference(SETTINGS, new Gson().toJson(settings));
    }

    public static SettingResponse getSettings(SharedPreferenceUtil sharedPreferenceUtil) {
        return new Gson().fromJson(sharedPreferenceUtil.getStringPreference(SETTINGS, null), SettingResponse.class);
    }
}
