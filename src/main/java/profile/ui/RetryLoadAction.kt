/*
 * A function object that asks the view model to load subscriptions again.
 */
package profile.ui

import profile.ProfileAction

class RetryLoadAction(private val viewModel: ProfileViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(ProfileAction.LoadSubscriptions)
    }
}
