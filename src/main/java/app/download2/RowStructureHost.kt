/*
 * Holds a UIStructure so that invoking this object in composition renders it through
 * renderRowStructure with the given modifier, item and logo.
 */
package app.download2

import androidx.compose.runtime.Composable
import app.paging.renderRowStructure
import catalog.model.UIStructure
import ui.ColumnScope
import androidx.compose.ui.Modifier

class RowStructureHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, item: Any?, logo: ColumnScope.() -> Unit) {
        renderRowStructure(content, modifier, item, logo)
    }
}
