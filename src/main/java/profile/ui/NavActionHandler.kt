package profile.ui

import actions.ClearHistoryAction
import actions.OpenLanguagesAction
import actions.OpenPathAction
import actions.PagesSettingsAction
import actions.SetLabelAction
import actions.SetVisibleAction
import actions.ShowTextAction
import ui.ColumnScope

/**
 * Click of a profile-list item: turns the item's customProperties.action into the action that
 * ProfileDialogHost maps to a profile intent, carrying the item's path. An unknown action opens
 * the path as a page. "redeem-voucher" asks the profile screen to show its voucher code entry
 * (SetVisibleAction, which ProfileDialogHost hands on).
 */
class NavActionHandler(
    private val action: String,
    private val path: String,
    private val onAction: ((ColumnScope) -> Unit)?
) : () -> Unit {
    override fun invoke() {
        val event: ColumnScope = when (action) {
            "my-account" -> ShowTextAction(action, path)
            "help" -> SetLabelAction(action, path)
            "settings" -> PagesSettingsAction()
            "logout" -> ClearHistoryAction()
            "language" -> OpenLanguagesAction()
            "redeem-voucher" -> SetVisibleAction(true)
            else -> OpenPathAction(action, path)
        }
        onAction?.invoke(event)
    }
}
