package app.tracking

import android.content.SharedPreferences

/**
 * The privacy settings the clients follow: each subscribed initializer runs again when the
 * analytics consent ("isAnalyticOpen") changes.
 */
class Settings(preferences: SharedPreferences) {
    private val initializers = mutableListOf<() -> Unit>()
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "isAnalyticOpen") initializers.forEach { it() }
    }

    init {
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    fun subscribe(initializer: () -> Unit) {
        initializers += initializer
    }
}
