/*
 * Routes UI actions to the settings view model. The dark-mode toggle is dispatched as a reporting
 * update and the notifications toggle as a tracking update. A video-playback choice is first
 * logged to analytics and then dispatched.
 */
package app.settings

import actions.PlayVideoAction
import actions.SetDarkModeAction
import actions.SetNotificationsAction
import ui.ColumnScope
import app.settings3.SettingsAction
import app.ui.support.SharedUtils

class ActionHandler(val viewModel: SettingsViewModel) : (ColumnScope) -> Unit {
    override fun invoke(action: ColumnScope) {
        when (action) {
            is SetDarkModeAction -> viewModel.dispatch(SettingsAction.UpdateReporting(action.darkMode))
            is SetNotificationsAction -> viewModel.dispatch(SettingsAction.UpdateTracking(action.enabled))
            is PlayVideoAction -> {
                // The publication looked up by the action's value is what gets logged, before the
                // state update is dispatched.
                val provider = SharedUtils.getPublicationsProvider()
                SharedUtils.logAnalyticsEvent(provider.fetchByCode(action.value))
                viewModel.dispatch(SettingsAction.UpdatePlayVideo(action.value))
            }
        }
    }
}
