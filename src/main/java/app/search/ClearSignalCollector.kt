/*
 * Receives the Boolean results of the clear flow and discards every value.
 */
package app.search

import kotlinx.coroutines.flow.FlowCollector

object ClearSignalCollector : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {}
}
