/*
 * Adapts a flow of DataStore preference snapshots into a flow of the string stored under a key the
 * caller chooses, with null for snapshots that lack it. Each collect wraps the downstream
 * collector and collects the source.
 */
package app.persistence2

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ListValueFlowSource(private val source: Flow<Preferences>, private val key: String) :
    Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(ListValueFlowCollector(collector, key))
    }

    private class ListValueFlowCollector(private val collector: FlowCollector<String?>, private val name: String) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            collector.emit(value[stringPreferencesKey(name)])
        }
    }
}
