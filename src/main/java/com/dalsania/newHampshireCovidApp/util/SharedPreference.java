/*
 * Lazily created singleton over the private "RP_PREFS" preferences file, reopened from the passed
 * Context in every method. Writes use commit, so they block until stored. clearSharedPreference
 * wipes every key, including the IS_LOGGED_IN flag read by the push notification service. Missing
 * keys read back as "" for strings, 0 for ints and false for booleans.
 */
package com.dalsania.newHampshireCovidApp.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {
    private static SharedPreference sharedPreference;

    /**
     * The instance holds no state, since each method opens the file itself, so any instance
     * behaves the same.
     */
    public static SharedPreference getInstance() {
        if (sharedPreference == null)
            sharedPreference = new SharedPreference();
        return sharedPreference;
    }

    public void saveString(Context context, String key, String value) {
        SharedPreferences sharedPref = context.getSharedPreferences("RP_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = sharedPref.edit();

        myEditor.putString(key, value);
        myEditor.commit();
    }

    public String getString(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences("RP_PREFS", Context.MODE_PRIVATE);
        return sharedPref.getString(key, "");
    }

    /**
     * Returns defVal when the key is absent, letting callers tell a missing key from a stored
     * empty string.
     */
    public String getString(Context context, String key, String defVal) {
        SharedPreferences sharedPref = context.getSharedPreferences("RP_PREFS", Context.MODE_PRIVATE);
        return sharedPref.getString(key, defVal);
    }

    public void saveInt(Context context, String key, int value) {
        SharedPreferences sharedPref = context.getSharedPreferences("RP_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = sharedPref.edit();

        myEditor.putInt(key, value);
        myEditor.commit();
    }

    public int getInt(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences("RP_PREFS", Context.MODE_PRIVATE);
        return sharedPref.getInt(key, 0);
    }


    public void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences sharedPref = context.getSharedPreferences("RP_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = sharedPref.edit();

        myEditor.putBoolean(key, value);
        myEditor.commit();
    }

    public boolean getBoolean(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences("RP_PREFS", Context.MODE_PRIVATE);
        return sharedPref.getBoolean(key, false);
    }

    public void clearSharedPreference(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("RP_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = sharedPref.edit();

        myEditor.clear();
        myEditor.commit();
    }
}
