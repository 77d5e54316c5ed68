/*
 * Tab click handler that stores its index in the shared selectedTabIndex state, then reports a
 * PageSelectAction with the structure's title, or an empty name, to the optional callback.
 */
package app.ui.compose

import ui.ColumnScope
import actions.PageSelectAction
import catalog.model.UIStructure
import app.ui.render.title

class TabSelectAction(
    private val tabIndex: Int,
    private val onTabSelected: ((ColumnScope) -> Unit)?,
    private val structure: UIStructure
) : () -> Unit {
    override fun invoke() {
        selectedTabIndex.value = tabIndex
        onTabSelected?.invoke(
            PageSelectAction(
                name = structure.title ?: "",
                index = selectedTabIndex.value
            )
        )
    }
}
