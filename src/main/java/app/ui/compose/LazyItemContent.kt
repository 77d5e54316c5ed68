/*
 * Renders a lazy list item's header and body by passing both to TwoSlotContent.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope

// Two-slot helper
@Composable
fun LazyItemScope.ListItemContent(
    header: @Composable () -> Unit,
    body: @Composable () -> Unit
) {
    TwoSlotContent(header, body)
}
