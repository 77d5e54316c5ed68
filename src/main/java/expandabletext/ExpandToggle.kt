/*
 * Click handler that flips the shared expanded flag each time it runs.
 */
package expandabletext

import androidx.compose.runtime.MutableState

class ExpandToggle(private val isExpanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isExpanded.value = !isExpanded.value
    }
}
