/*
 * A tap callback that ignores the tap position and clears focus through the given FocusManager.
 */
package search2

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

class SearchFocusClearer(private val focusManager: FocusManager) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        focusManager.clearFocus()
    }
}
