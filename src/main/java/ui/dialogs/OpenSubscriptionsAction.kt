package ui.dialogs

import actions.OpenPathAction
import navigation.NavigationAction

class OpenSubscriptionsAction(private val onOpenSubscriptions: ((NavigationAction) -> Unit)?) {
    operator fun invoke() {
        // Does nothing without a callback; otherwise requests the subscriptions page.
        onOpenSubscriptions?.invoke(OpenPathAction("", "pages_subscriptions"))
    }
}
