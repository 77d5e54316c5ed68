/*
 * Copies a field's focus into the name flag of a new ClearIconState on each focus change.
 */
package personinfo

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class FocusChangeHandler(
    private val focusState: MutableState<ClearIconState>
) : Function1<FocusState, Unit> {
    override fun invoke(it: FocusState) {
        focusState.value = ClearIconState(name = it.hasFocus)
    }
}
