/*
 * Callback that asks the view model to retry by dispatching Retry.
 */
package profile.ui

import profile.ProfileAction

private class ProfileRefresh(
    private val viewModel: ProfileViewModel
) : Function0<Unit> {

    override fun invoke() {
        viewModel.dispatch(ProfileAction.Retry)
    }
}
