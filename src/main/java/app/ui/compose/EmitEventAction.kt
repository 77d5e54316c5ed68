/*
 * Callable that hands a fresh RefreshAction to the optional handler, if one is set.
 */
package app.ui.compose

import actions.RefreshAction
import ui.ColumnScope

class EmitEventAction(
    private val onEvent: ((ColumnScope) -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onEvent?.invoke(RefreshAction())
    }
}
