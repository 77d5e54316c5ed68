/*
 * Passes only ShowError events from the store to the error callback, along with the view model.
 */
package generic

import app.generic.StructureEvent
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(
    private val onError: (GenericViewModel) -> Unit,
    private val viewModel: GenericViewModel
): FlowCollector<StructureEvent> {
    override suspend fun emit(value: StructureEvent) {
        when (value) {
            is StructureEvent.ShowError -> {
                // Lets the callback dispatch a reload through that view model.
                onError.invoke(viewModel)
            }
            else -> Unit
        }
    }

}
