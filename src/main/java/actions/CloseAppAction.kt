package actions

import ui.ColumnScope

/**
 * Asks for the app to be closed (the splash finishes its activity). Has no fields, so only its
 * type tells this action apart.
 */
class CloseAppAction: ColumnScope
