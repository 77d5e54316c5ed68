/*
 * An action that asks the view model to load the given structure's content again.
 */
package app.settings

import actions.BaseAction
import app.settings3.SettingsAction

class ReloadAction(val viewModel: SettingsViewModel, val structure: String) : BaseAction() {
    override fun invoke() {
        viewModel.dispatch(SettingsAction.LoadContent(structure))
    }
}
