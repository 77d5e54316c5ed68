package app.common

import android.content.SharedPreferences

/**
 * Stores one boolean under the key in the app's preferences; the write is applied in the
 * background.
 */
fun putPreference(preferences: SharedPreferences, key: String, value: Boolean) {
    preferences.edit().putBoolean(key, value).apply()
}

/**
 * Stores one string under the key in the app's preferences; the write is applied in the
 * background.
 */
fun putPreference(preferences: SharedPreferences, key: String, value: String) {
    preferences.edit().putString(key, value).apply()
}
