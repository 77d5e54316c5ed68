package personinfo

import app.personalinfo.PersonalInfoEvent

/**
 * Each invocation dispatches Retry (the profile is fetched again) to the view model, with no checks of its own.
 */
class OnConfirmClick(
    private val  viewModel: PersonalInfoViewModel,
)
    : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(PersonalInfoEvent.Retry)
    }
}
