/*
 * Sends FetchProfile to the view model again, the same event its init sends, to retry loading.
 */
package personinfo

import actions.BaseAction
import app.personalinfo.PersonalInfoEvent

internal class RetryClickAction(
    private val viewModel: PersonalInfoViewModel
) : BaseAction() {
    override fun invoke() {
        viewModel.dispatch(
            PersonalInfoEvent.FetchProfile
        )
    }
}
