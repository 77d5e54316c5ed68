/*
 * Adapts a flow of DataStore preference snapshots into a flow of one boolean: each snapshot the
 * source emits is forwarded as the value under the fixed key, or as null when that key is absent.
 */
package app.persistence2

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlowSource(private val source: Flow<Preferences>) : Flow<Boolean?> {

    private val key = "isNewsLetterFirstOpen"

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        source.collect(BooleanFlowCollector(collector, key))
    }

    private class BooleanFlowCollector(
        private val collector: FlowCollector<Boolean?>,
        private val name: String
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Every snapshot produces an emission, so an unchanged value is re-emitted.
            collector.emit(value[booleanPreferencesKey(name)])
        }
    }
}
