/*
 * Reads and writes string values in the app's default SharedPreferences, using the location
 * argument as the key. The preferences are fetched again on every call through the stored Context.
 */
package com.dorrotra.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingsStore {
    Context context;

    private SharedPreferences preferences;

    SharedPreferences.Editor editor;

    private String value;

    public SettingsStore(Context context) {
        this.context = context;
    }

    /**
     * If no entry exists for the key, getString falls back to its second argument. The result is
     * also kept in the value field until the next read.
     */
    public String getPreference(String location) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        value = preferences.getString(location, "");
        return value;
    }

    public void putPreference(String location, String value) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        editor.putString(location, value);
        editor.apply();
    }
}
