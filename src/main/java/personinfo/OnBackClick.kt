package personinfo

import app.personalinfo.PersonalInfoEvent

/**
 * The top bar's back button: the store answers with NavigateBack, which ProfileEventHandler turns
 * into a step back.
 */
class OnBackClick(
    private val viewModel: PersonalInfoViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(PersonalInfoEvent.Back)
    }
}
