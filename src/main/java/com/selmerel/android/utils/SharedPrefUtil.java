package com.selmerel.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Java screens' stored login and state, one preferences file. A missing string reads as "",
 * a missing boolean as false and a missing int as 0. The static flags tell a screen where the user
 * came from (from), which screen asked for a sign-in (VALUE) and which screen waits for it (USER).
 */
public class SharedPrefUtil {
    public static String from = "";
    public static String VALUE = "";
    public static String USER = "";

    private static SharedPrefUtil instance;
    private final SharedPreferences preferences;

    private SharedPrefUtil(Context context) {
        preferences = context.getSharedPreferences("selmerel", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new SharedPrefUtil(context.getApplicationContext());
    }

    public static SharedPrefUtil getInstance() {
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** Signs the user out: the session and the login flag go. */
    public void onLogout() {
        preferences.edit().remove("cookie").putBoolean("login", false).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
