package ui.dialogs

import actions.HelpAction
import events.UiAction

/**
 * Sends a HelpAction through the callback. Does nothing when the callback is null.
 */
class ShowDialogAction(val callback: ((UiAction) -> Unit)?): () -> Unit {
    override fun invoke() {
        callback?.invoke(HelpAction())
    }
}
