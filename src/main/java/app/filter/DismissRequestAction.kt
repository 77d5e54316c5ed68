/*
 * Turns an optional ColumnScope callback into a no-argument action that passes
 * ToggleEnabledAction(true), and does nothing when the callback is null.
 */
package app.filter

import actions.ToggleEnabledAction
import ui.ColumnScope
import kotlin.jvm.internal.Lambda

class DismissRequestAction(
    val onAction: ((ColumnScope) -> Unit)?
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onAction?.invoke(ToggleEnabledAction(true))
    }
}
