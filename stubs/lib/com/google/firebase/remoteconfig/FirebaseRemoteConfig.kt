// Stand-in for Firebase Remote Config, which no registry serves here: the members the app calls, fetching the
// key/value map from the stand-in server's /remote-config (the system property remoteconfig.url may point elsewhere).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.net.URL
import java.util.concurrent.Executors

/** Fetch settings: only the minimum interval between two network fetches. */
class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60L

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

/**
 * Fetched values become the ones getString reads only once activated. Calls run one after another on one
 * thread, in the order they are made.
 */
class FirebaseRemoteConfig private constructor() {
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "remote-config").apply { isDaemon = true } }

    @Volatile private var settings = FirebaseRemoteConfigSettings.Builder().build()
    @Volatile private var fetched: Map<String, String>? = null
    @Volatile private var fetchedAt = 0L
    @Volatile private var active: Map<String, String> = emptyMap()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Fetches the values, unless the last fetch is younger than the minimum interval. */
    fun fetch(): Task<Void?> = Tasks.call<Void?>(executor) {
        fetchNow()
        null
    }

    /** True when fetched values were made active. */
    fun activate(): Task<Boolean> = Tasks.call(executor) { activateNow() }

    fun fetchAndActivate(): Task<Boolean> = Tasks.call(executor) {
        fetchNow()
        activateNow()
    }

    /** The active value of [key], or an empty string. */
    fun getString(key: String): String = active[key] ?: ""

    private fun fetchNow() {
        val now = System.currentTimeMillis()
        if (fetched != null && now - fetchedAt < settings.minimumFetchIntervalInSeconds * 1000) return
        val text = URL(System.getProperty("remoteconfig.url")?.ifEmpty { null } ?: "https://backend.example/remote-config").readText()
        fetched = Json.parseToJsonElement(text).jsonObject.mapValues { it.value.jsonPrimitive.content }
        fetchedAt = now
    }

    private fun activateNow(): Boolean {
        val values = fetched ?: return false
        val changed = values != active
        active = values
        return changed
    }

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
