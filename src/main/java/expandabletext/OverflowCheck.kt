/*
 * Effect body run after each new layout: it marks the text as overflowing when the collapsed
 * layout is cut off.
 */
package expandabletext

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import kotlinx.coroutines.CoroutineScope

class OverflowCheck(
    private val layoutResultState: MutableState<TextLayoutResult?>,
    private val expandedState: MutableState<Boolean>,
    private val overflowState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = layoutResultState.value
        if (result != null) {
            val isExpanded = expandedState.value
            // Skipped while expanded, and it only ever sets true, so once shown the button stays
            // through later layouts.
            if (!isExpanded && result.hasVisualOverflow) {
                overflowState.value = true
            }
        }
    }
}
