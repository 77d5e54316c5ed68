package ui.dialogs

// Dismiss requests on the update dialog are ignored.
internal object UpdateDialogDismissAction : () -> Unit {
    /**
     * The empty body leaves the dialog's state unchanged on every dismiss request.
     */
    override fun invoke() {
    }
}
