/*
 * Blocks the screen with a modal dialog that holds only an indeterminate progress indicator and
 * that the user cannot close.
 */
package ui.dialogs

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

object AppScreen {

    object ScreenNoOpAction : () -> Unit {
        override fun invoke() = Unit
    }

    @JvmStatic
    @Composable
    fun showScreen() {
        // Back press and outside taps are turned off and the dismiss callback does nothing, so the
        // dialog stays up until the caller stops composing showScreen.
        Dialog(
            onDismissRequest = ScreenNoOpAction,
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            CircularProgressIndicator()
        }
    }
}
