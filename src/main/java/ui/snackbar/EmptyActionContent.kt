package ui.snackbar

/**
 * A no-op callback.
 */
val EmptyActionContent: () -> Unit = {}
