/*
 * Callback that dismisses the scaffold's current snackbar, and does nothing when none is showing.
 */
package personinfo

import androidx.compose.material.ScaffoldState

class DismissDialogAction(
    private val screen: ScaffoldState
) : () -> Unit {
    override fun invoke() {
        screen.snackbarHostState.currentSnackbarData?.dismiss()
    }
}
