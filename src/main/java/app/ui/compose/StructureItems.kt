/*
 * Turns a list of structures into a lazy list's item-content lambda. Each index is looked up in
 * the list and drawn through StaticStructure, with the shared context holder and selection
 * callback.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.ColumnScope
import catalog.model.UIStructure

internal class StructureItems(
    private val structures: List<UIStructure>,
    private val contextHolder: Any?,
    private val onStructureSelected: ((ColumnScope) -> Unit)?,
) {
    val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val structure = structures[index]
        StaticStructure(structure, Modifier, contextHolder, onStructureSelected)
    }
}
