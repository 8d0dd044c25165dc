/*
 * Wraps one private SharedPreferences file in typed properties, where each read falls back to a
 * default and each write applies one key.
 */
package com.selmerel.android.utils.sharedpreference

import android.content.Context
import android.content.SharedPreferences

class H2SSharedPreference(context: Context) {

    private val APP_PREFS = "application_preferences"
    /**
     * Each instance opens the same named file, so a value set through one instance is seen through
     * any other.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE)

    private val COOKIE = "cookie"
    private val REMEMBERME = "rememberme"
    private val USERNAME = "username"
    private val PASSWORD = "userpassword"
    private val COMMENTORNAME = "commentorname"
    private val USERID = "userid"

    /**
     * A missing key reads as an empty string, and putString with null removes the key, so setting
     * null then reading gives an empty string; apply writes in the background without reporting
     * failure.
     */
    var cookie: String?
        get() = preferences.getString(COOKIE, "")
        set(cookie) = preferences.edit().putString(COOKIE, cookie).apply()

    /**
     * Reads false until set.
     */
    var rememberMe: Boolean
        get() = preferences.getBoolean(REMEMBERME, false)
        set(remember) = preferences.edit().putBoolean(REMEMBERME, remember).apply()

    var userName: String?
        get() = preferences.getString(USERNAME, "")
        set(userName) = preferences.edit().putString(USERNAME, userName).apply()

    var userPassword: String?
        get() = preferences.getString(PASSWORD, "")
        set(userPassword) = preferences.edit().putString(PASSWORD, userPassword).apply()

    var commentorName: String?
        get() = preferences.getString(COMMENTORNAME, "")
        set(commentorName) = preferences.edit().putString(COMMENTORNAME, commentorName).apply()

    var userid: String?
        get() = preferences.getString(USERID, "")
        set(userid) = preferences.edit().putString(USERID, userid).apply()


}
