/*
 * Exposes the long stored under the fixed key as a flow: collecting it collects the preference
 * source, and each snapshot yields that key's value, or null when absent, repeating unchanged
 * values.
 */
package app.persistence2

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongFlowSource(private val source: Flow<Preferences>) : Flow<Long?> {

    private val key = "deviceId"

    override suspend fun collect(collector: FlowCollector<Long?>) {
        source.collect(LongFlowCollector(collector, key))
    }

    private class LongFlowCollector(private val collector: FlowCollector<Long?>, private val name: String) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            collector.emit(value[longPreferencesKey(name)])
        }
    }
}
