/*
 * Returns a LazyItemScope lambda that renders structure through structureItem, passing key along
 * as its data.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ui.ColumnScope
import catalog.model.UIStructure

internal fun structureItemContent(
    structure: UIStructure,
    key: Any?,
    content: (ColumnScope) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    structureItem(structure, data = key, content = content)
}
