package ui.dialogs

import actions.ReloadAction
import ui.ColumnScope
import app.ui.support.SharedUtils

/**
 * Click handler of the accept-all button of the privacy settings dialog.
 */
class DismissSettingsAction(private val onResult: ((ColumnScope) -> Unit)?) : () -> Unit {
    override fun invoke() {
        // The event is logged before onResult runs, so it is recorded even when onResult is
        // null.
        SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().refreshToken())
        // It sends ReloadAction rather than SetVisibleAction, which sets accepting apart from
        // dismissing.
        onResult?.invoke(ReloadAction())
    }
}
