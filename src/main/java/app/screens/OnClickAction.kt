package app.screens

import actions.RefreshAction
import intents.Action

class OnClickAction(
    private val onClick: ((Action) -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        // A null onClick makes the click a no-op; otherwise each click sends a new RefreshAction.
        onClick?.invoke(RefreshAction())
    }
}
