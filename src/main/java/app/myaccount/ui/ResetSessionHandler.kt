/*
 * No-argument callback that dispatches the ClearState intent to the My Account view model.
 */
package app.myaccount.ui

import app.account.MyAccountIntent

class ResetSessionHandler(private val viewModel: MyAccountViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(MyAccountIntent.ClearState)
    }
}
