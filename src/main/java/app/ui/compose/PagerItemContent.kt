/*
 * Renders one lazy-list entry by looking up its structure by index and drawing it through
 * StaticStructure with the shared state and callback.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ui.ColumnScope
import catalog.model.UIStructure

internal class PagerItemContent(
    private val items: List<UIStructure>,
    private val state: Any?,
    private val itemContent: ((ColumnScope) -> Unit)?
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws IndexOutOfBoundsException.
        val structure = items[index]
        StaticStructure(
            structure,
            extra = state,
            onAction = itemContent
        )
    }
}
