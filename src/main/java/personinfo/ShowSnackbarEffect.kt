/*
 * Shows the message as a snackbar, suspending until it is dismissed or times out.
 */
package personinfo

import androidx.compose.material.ScaffoldState

class ShowSnackbarEffect(
    private val screen: ScaffoldState,
    private val message: String
)
{
    suspend operator fun invoke() {
       screen.snackbarHostState.showSnackbar(message)
    }
}
