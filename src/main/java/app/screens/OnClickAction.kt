/*
 * Click handler that passes a new RefreshAction to onClick, or does nothing when onClick is null.
 */
package app.screens

import actions.RefreshAction
import ui.ColumnScope

class OnClickAction(
    private val onClick: ((ColumnScope) -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        onClick?.invoke(RefreshAction())
    }
}
