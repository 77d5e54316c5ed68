/*
 * Maps a flow of preference snapshots to the string stored under one key, by wrapping each
 * downstream collector so every upstream value is cast and looked up.
 */
package app.persistence2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.stringPreferencesKey as newNamedKey

class ObjectValueFlow(
    val upstream: Flow<Any?>,
    val key: String
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) = upstream.collect(ObjectValueCollector(collector, key))

    class ObjectValueCollector(
        private val collector: FlowCollector<String?>,
        private val key: String
    ) : FlowCollector<Any?> {
        // A value that is not Preferences throws ClassCastException, and an absent key emits null.
        override suspend fun emit(value: Any?) = collector.emit((value as Preferences)[newNamedKey(key)])
    }
}
