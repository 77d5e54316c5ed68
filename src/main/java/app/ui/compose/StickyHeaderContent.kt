package app.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Content of a sticky list header: shows the given content
class StickyHeaderContent(
    private val content: @Composable () -> Unit
) {
    /**
     * Because this is an extension on LazyItemScope, it can only be invoked inside a lazy list
     * item.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        content()
    }
}
