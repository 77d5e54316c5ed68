/*
 * Close handler: on invoke, it forwards a logout action to the optional callback, hides the
 * dialog, then dispatches LoadProfile to reload the profile.
 */
package profile.ui

import androidx.compose.runtime.MutableState
import actions.LogoutAction
import profile.ProfileAction
import ui.ColumnScope

internal class ProfileCloseAction(
    val onAction: ((ColumnScope) -> Unit)?,
    val viewModel: ProfileViewModel,
    val showDialog: MutableState<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        onAction?.invoke(LogoutAction())
        showDialog.value = false
        viewModel.dispatch(ProfileAction.LoadProfile)
    }
}
