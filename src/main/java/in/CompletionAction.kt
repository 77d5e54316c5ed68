package `in`

import actions.BaseAction
import actions.ToggleSaveAction
import app.auth5.AuthAction
import auth.AuthResult
import ui.UiAction

class CompletionAction(
    val viewModel: AuthFlowViewModel,
    val callback: ((UiAction) -> Unit)?,
) : BaseAction() {
    override fun execute() {
        // Authentication is started before save is enabled; a null callback skips the toggle.
        viewModel.dispatch(AuthAction.Authenticate(AuthResult.Started))
        callback?.invoke(ToggleSaveAction(true))
    }
}
