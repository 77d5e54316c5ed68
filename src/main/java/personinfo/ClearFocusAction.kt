/*
 * Implements a tap callback that clears whatever focus the given FocusManager holds and ignores
 * the tap offset.
 */
package personinfo

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

class ClearFocusAction(
    private val focusManager: FocusManager
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
     focusManager.clearFocus()
    }

}
