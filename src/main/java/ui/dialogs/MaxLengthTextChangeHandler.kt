package ui.dialogs

import androidx.compose.runtime.MutableState

// Accepts the new text only while it fits within maxLength, if one is set.
class MaxLengthTextChangeHandler(
    private val textState: MutableState<String>,
    private val maxLength: Int?,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Overlong input is dropped whole, not truncated, so the state keeps its previous value.
        if (maxLength == null || it.length <= maxLength) {
            textState.value = it
        }
    }
}
