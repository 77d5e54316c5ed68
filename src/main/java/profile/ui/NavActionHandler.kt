package profile.ui

import actions.ClearHistoryAction
import actions.OpenLanguagesAction
import actions.OpenPathAction
import actions.PagesSettingsAction
import actions.SetLabelAction
import actions.ShowTextAction
import ui.ColumnScope

/**
 * Click of a profile-list item: turns the item's customProperties.action into the action that
 * ProfileDialogHost maps to a profile intent, carrying the item's path. An unknown action opens
 * the path as a page.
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
            else -> OpenPathAction(action, path)
        }
        onAction?.invoke(event)
    }
}
