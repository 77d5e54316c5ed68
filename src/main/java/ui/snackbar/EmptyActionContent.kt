package ui.snackbar

/**
 * No-op default for onDismiss, so that parameter never needs to be nullable.
 */
val EmptyActionContent: () -> Unit = {}
