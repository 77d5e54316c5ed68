/*
 * Dismiss handler that only clears the shared dialog-visibility flag when invoked.
 */
package profile.ui

import androidx.compose.runtime.MutableState

internal class ProfileDismissState(
    val showDialog: MutableState<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        showDialog.value = false
    }
}
