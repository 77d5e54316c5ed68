/*
 * Save handler for the personal info form. It clears focus, then validates the email. A non-empty
 * email that fails the platform email pattern disables saving and shows the snackbar message in
 * the given scope. Otherwise, a request carrying the first name and the email, with null in its
 * first and last slots, goes to the view model.
 */
package personinfo

import android.util.Patterns
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import app.personalinfo.PersonalInfoEvent
import app.userdata.UpdateUserDataRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SubmitPersonInfo(
    private val disabledColor: Color,
    private val screen: ScaffoldState,
    private val emailState: MutableState<TextFieldValue>,
    private val savingState: MutableState<SaveButtonState>,
    private val lastNameState: MutableState<TextFieldValue>,
    private val firstNameState: MutableState<TextFieldValue>,
    private val focusManager: FocusManager,
    private val eventHandler: PersonalInfoViewModel,
    private val message: String,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus(false)
        // An empty email counts as valid: for "" the first clause is true but the second is false,
        // so the update is sent; for "abc" the pattern fails and the text is non-empty, so the
        // error path runs.
        if ((!(emailState.value.text.isNotEmpty() && Patterns.EMAIL_ADDRESS
                .matcher(emailState.value.text)
                .matches())
            ) && !(emailState
                .value.text.contentEquals(""))
        ) {
            savingState.value = SaveButtonState(false, disabledColor)
            scope.launch {
                ShowSnackbarEffect(screen, message)()
            }
        } else {
            // The name and email are sent as typed, with no trimming.
            val updateUserDataRequest = UpdateUserDataRequest(
                null,
                firstNameState.value.text,
                emailState.value.text,
                null
            )
            eventHandler.dispatch(
                PersonalInfoEvent.UpdateUserProfileData(updateUserDataRequest)
            )
        }
    }
}
