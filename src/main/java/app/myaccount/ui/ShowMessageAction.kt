/*
 * Action that, when invoked, dispatches a FetchMyAccountData intent carrying its stored message to
 * the view model.
 */
package app.myaccount.ui

import actions.BaseAction
import app.account.MyAccountIntent

class ShowMessageAction(
    private val viewModel: MyAccountViewModel,
    private val message: String
) : BaseAction() {
    override fun invoke() {
        viewModel.dispatch(MyAccountIntent.FetchMyAccountData(message))
    }
}
