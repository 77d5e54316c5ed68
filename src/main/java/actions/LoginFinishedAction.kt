package actions

/**
 * The login dialog's end: AuthDialogScreen sends [SetVisibleAction] when login succeeds (visible
 * true) or the dialog is dropped (visible false), and the splash reads it under this name.
 */
typealias LoginFinishedAction = SetVisibleAction
