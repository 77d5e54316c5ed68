/*
 * Passes an OpenPathAction for "pages_subscriptions" to the callback; a null callback makes invoke
 * a no-op.
 */
package ui.dialogs

import actions.OpenPathAction
import ui.ColumnScope

class OpenSubscriptionsAction(private val onOpenSubscriptions: ((ColumnScope) -> Unit)?) {
    operator fun invoke() {
        onOpenSubscriptions?.invoke(OpenPathAction("", "pages_subscriptions"))
    }
}
