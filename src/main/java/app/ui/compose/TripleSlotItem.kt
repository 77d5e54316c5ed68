/*
 * Renders a lazy item's header, body and footer by invoking whatever ThreeSlotContent returns for
 * them and the index.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope

@Composable
fun LazyItemScope.TripleSlotItem(
    header: @Composable () -> Unit,
    body: @Composable () -> Unit,
    footer: @Composable () -> Unit,
    index: Int
) = ThreeSlotContent(header, body, footer, index)()
