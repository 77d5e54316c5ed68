package ui.dialogs

import actions.CloseAppAction
import ui.ColumnScope

/**
 * Click handler of the deny button of the privacy settings dialog: without the settings accepted
 * the app is not used, so it asks for the app to close.
 */
class DenySettingsAction(private val onResult: ((ColumnScope) -> Unit)?) : () -> Unit {
    override fun invoke() {
        onResult?.invoke(CloseAppAction())
    }
}
