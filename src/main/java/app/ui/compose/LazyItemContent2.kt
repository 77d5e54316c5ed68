/*
 * Holds one composable and renders it unchanged when Render is called inside a lazy item scope.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class LazyItemContent2(
    private val content: @Composable () -> Unit
) {
    @Composable
    fun LazyItemScope.Render() {
        content.invoke()
    }
}
