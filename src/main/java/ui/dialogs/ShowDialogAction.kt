/*
 * Calls the optional callback with a new HelpAction; a null callback makes the call do nothing.
 */
package ui.dialogs

import actions.HelpAction
import ui.ColumnScope

class ShowDialogAction(val callback: ((ColumnScope) -> Unit)?): () -> Unit {
    override fun invoke() {
        callback?.invoke(HelpAction())
    }
}
