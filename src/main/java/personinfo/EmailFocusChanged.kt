/*
 * On each focus change, sets the email flag to the field's focus and resets the name flag to
 * false.
 */
package personinfo

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class EmailFocusChanged(
    private val focusedState: MutableState<ClearIconState>
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        focusedState.value = ClearIconState(email = focusState.hasFocus)
    }
}
