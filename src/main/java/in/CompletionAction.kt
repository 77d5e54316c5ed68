/*
 * An action that starts authentication by dispatching Authenticate(Started) to the view model,
 * then, only if a callback was given, calls it with ToggleSaveAction(true).
 */
package `in`

import actions.BaseAction
import actions.ToggleSaveAction
import app.auth5.AuthAction
import app.auth5.AuthResult
import ui.ColumnScope

class CompletionAction(
    val viewModel: AuthFlowViewModel,
    val callback: ((ColumnScope) -> Unit)?,
) : BaseAction() {
    override fun invoke() {
        viewModel.dispatch(AuthAction.Authenticate(AuthResult.Started))
        callback?.invoke(ToggleSaveAction(true))
    }
}
