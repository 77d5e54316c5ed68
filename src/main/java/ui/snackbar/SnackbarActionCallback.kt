package ui.snackbar

import ui.ColumnScope

// Runs the dismiss callback first, then hands the action to the click handler if both are present.
class SnackbarActionCallback(
    private val onDismiss: () -> Unit,
    private val actionData: ColumnScope?,
    private val onAction: ((ColumnScope) -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        // Without action data, onAction is never called, even when a handler is set.
        if (actionData != null) {
            onAction?.invoke(actionData)
        }
    }
}
