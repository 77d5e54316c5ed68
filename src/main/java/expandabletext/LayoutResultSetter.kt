/*
 * Text layout callback that stores each reported result in the shared state, where
 * ExpandableText's effect reads it.
 */
package expandabletext

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

class LayoutResultSetter(private val layoutResult: MutableState<TextLayoutResult?>) : (TextLayoutResult) -> Unit {
    override fun invoke(result: TextLayoutResult) {
        layoutResult.value = result
    }
}
