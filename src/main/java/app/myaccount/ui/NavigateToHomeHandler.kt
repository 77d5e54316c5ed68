/*
 * No-argument callback that asks the view model to reload account data.
 */
package app.myaccount.ui

import app.account.MyAccountIntent

class NavigateToHomeHandler(private val viewModel: MyAccountViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(MyAccountIntent.ReloadAccount)
    }
}
