/*
 * Maps the current PersonalInfoEffect to navigation or to save feedback. NavigateBack pops one
 * destination. Saved resets the save button and shows a snackbar, and Profile pops back to
 * "ProfilePage". Any other value, including null, does nothing.
 */
package personinfo

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.personalinfo.PersonalInfoEffect

class ProfileEventHandler(
    private val effectState: State<PersonalInfoEffect?>,
    private val disabledColor: Color,
    private val scope: CoroutineScope,
    private val navHostController: NavHostController,
    private val savingState: MutableState<SaveButtonState>,
    private val scaffoldState: ScaffoldState,
    private val message: String
) {
    suspend operator fun invoke() {
        // The effect is read once when invoked, so a value that arrives later is handled by the
        // next invocation.
        val effectState = this.effectState.value
        when (effectState) {
            is PersonalInfoEffect.NavigateBack -> {
                navHostController.popBackStack()
            }

            is PersonalInfoEffect.Saved -> {
                // After a save, the button goes back to the same disabled-style state it starts
                // with.
                savingState.value = SaveButtonState(false, disabledColor)
                // showSnackbar suspends until the snackbar is dismissed, so it is launched in the
                // composition scope. This way invoke returns at once, and a restart of the calling
                // LaunchedEffect does not cancel the snackbar.
                scope.launch {
                    ShowSnackbarSuspend(
                        scaffoldState = scaffoldState,
                        message = message
                    ).invoke()
                }
            }

            is PersonalInfoEffect.Profile -> {
                // With inclusive false, destinations above "ProfilePage" are popped and
                // "ProfilePage" itself stays; if it is not on the back stack, nothing is popped.
                navHostController.popBackStack("ProfilePage", false)
            }

            else -> {}
        }
    }
}
