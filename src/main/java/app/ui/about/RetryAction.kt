/*
 * Retry action that dispatches a new Fetch for the same structure.
 */
package app.ui.about

import actions.BaseAction

class RetryAction(
    private val viewModel: StaticContentViewModel,
    private val structure: String,
) : BaseAction() {
    override fun invoke() = viewModel.dispatch(staticcontent.StaticContentIntent.Fetch(structure))
}
