package app.ui.render

import app.loading.AsyncViewHost
import app.structure.StructureState
import catalog.model.ScreenSlot
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each step of a structure load into the slot the screen shows: loading, the host's
 * renderer for the loaded structure, or hidden when the load failed or no renderer knows the
 * structure.
 */
class StructureCollector(
    private val downstream: FlowCollector<ScreenSlot>,
    private val host: AsyncViewHost
) : FlowCollector<StructureState> {
    override suspend fun emit(value: StructureState) {
        downstream.emit(
            when (value) {
                StructureState.Loading -> ScreenSlot.Loading
                StructureState.Failed -> ScreenSlot.Hidden
                is StructureState.Success ->
                    host.resolve(value.structure)?.let { ScreenSlot.Composable(it) } ?: ScreenSlot.Hidden
            }
        )
    }
}

// Loads the structure at structureUrl and hands every emitted value to function
suspend fun AsyncViewHost.fetchStructure(structureUrl: String, function: suspend (ScreenSlot) -> Unit): Unit? =
    config?.getStructure(structureUrl, emptyMap())?.collect(StructureCollector(FlowCollector(function), this))
