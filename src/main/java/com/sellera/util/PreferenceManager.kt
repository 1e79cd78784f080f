/*
 * Wraps one SharedPreferences with typed getters and setters. Each setter writes in the background
 * through apply, and a missing key reads as 0, false or the caller's default.
 */
package com.sellera.util

import android.content.SharedPreferences

class PreferenceManager(private val preferences: SharedPreferences) {

    fun setInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun getInt(key: String): Int = preferences.getInt(key, 0)

    fun setString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    /**
     * setString with null removes the key, so the read then returns defaultValue and never null.
     */
    fun getString(key: String, defaultValue: String): String = preferences.getString(key, defaultValue) ?: defaultValue

    fun setBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)
}
