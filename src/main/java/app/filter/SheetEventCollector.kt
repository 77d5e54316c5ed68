/*
 * Collector that turns bottom-sheet language events into actions for the caller.
 */
package app.filter

import actions.SetLanguageAction
import bottomSheet.LanguageEvent
import kotlinx.coroutines.flow.FlowCollector
import ui.ColumnScope

class SheetEventCollector(
    private val selectedItem: ((ColumnScope) -> Unit)?,
) : FlowCollector<LanguageEvent> {
    override suspend fun emit(value: LanguageEvent) {
        // Other event types are dropped, and nothing is sent when the callback is null.
        if (value is LanguageEvent.LanguageChanged) {
            selectedItem?.invoke(SetLanguageAction(value.language))
        }
    }
}
