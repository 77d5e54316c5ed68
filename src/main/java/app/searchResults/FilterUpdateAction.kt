/*
 * Click action that sends the optional handler a FilterAction carrying the filter-change callback
 * and the state's newQuery. It does nothing when there is no handler.
 */
package app.searchResults

import actions.FilterAction
import search3.SearchResultsState
import ui.ColumnScope

class FilterUpdateAction(
    private val onAction: ((ColumnScope) -> Unit)?,
    private val state: SearchResultsState,
    private val onFiltersChanged: (Map<String, Int?>) -> Unit
) : () -> Unit {
    override fun invoke() {
        onAction?.invoke(FilterAction(onFiltersChanged, state.newQuery))
    }
}
