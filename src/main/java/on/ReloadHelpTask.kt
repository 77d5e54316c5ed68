/*
 * Retry action that dispatches LoadContent again for the same structure on the given view model.
 */
package on

import help.HelpIntent
import actions.RetryAction

class ReloadHelpTask(
    val viewModel: HelpViewModel,
    val structure: String
) : RetryAction() {
    override fun invoke() {
        viewModel.dispatch(HelpIntent.LoadContent(structure))
    }
}
