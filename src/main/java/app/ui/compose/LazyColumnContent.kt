/*
 * Turns a set of optional composable slots into lazy list items: apply adds the header, subheader
 * and footer, then one body item shaped by the orientation, then the placeholder, always in that
 * order.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

class LazyColumnContent(
    private val header: (@Composable () -> Unit)?,
    private val subheader: (@Composable () -> Unit)?,
    private val footer: (@Composable () -> Unit)?,
    private val layout: Orientation,
    private val placeholder: (@Composable () -> Unit)?,
    private val spacing: Int,
    private val leadingItem: (@Composable () -> Unit)?,
    private val trailingItem: (@Composable () -> Unit)?,
    private val centerItem: (@Composable () -> Unit)?,
    private val rowCount: Int,
    private val columnSpacing: Int
) {
    /**
     * Null slots are skipped, so with every slot null and an orientation other than HORIZONTAL or
     * VERTICAL, no items are added at all.
     */
    fun apply(scope: LazyListScope) {
        if (header != null) {
            scope.item { BlockHeader(header, spacing) }
        }
        if (subheader != null) {
            scope.item { subheader() }
        }
        if (footer != null) {
            scope.item { footer() }
        }
        when (layout) {
            Orientation.HORIZONTAL -> {
                // Horizontal layout uses only the leading and trailing slots; centerItem, rowCount
                // and columnSpacing are not passed.
                scope.item { LazyItemContent(spacing = spacing, startComposable = leadingItem, endComposable = trailingItem) }
            }

            Orientation.VERTICAL -> {
                scope.item {
                    // Vertical layout passes spacing as the horizontal spacing, together with a
                    // separate column spacing and the row count.
                    TripleSlotItem(
                        start = leadingItem,
                        end = trailingItem,
                        center = centerItem,
                        rowCount = rowCount,
                        horizontalSpacing = spacing,
                        columnSpacing = columnSpacing
                    )
                }
            }

            else -> {}
        }
        placeholder?.let { scope.item { LazyItemContent2(it).run { Render() } } }
    }
}
