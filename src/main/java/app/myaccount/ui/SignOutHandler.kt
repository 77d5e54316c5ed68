/*
 * Callback that dispatches ClearState to the view model, the same as ResetSessionHandler.
 */
package app.myaccount.ui

import app.account.MyAccountIntent

class SignOutHandler(private val viewModel: MyAccountViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(MyAccountIntent.ClearState)
    }
}
