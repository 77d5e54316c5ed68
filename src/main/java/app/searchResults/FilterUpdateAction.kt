package app.searchResults

import actions.FilterAction
import search3.SearchResultsState
import actions.BaseAction

class FilterUpdateAction(
    private val onAction: ((BaseAction) -> Unit)?,
    private val state: SearchResultsState,
    private val onFiltersChanged: (Map<String, Int?>) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Uses the state captured at construction, so newQuery reflects the composition that built
        // this action.
        onAction?.invoke(FilterAction(onFiltersChanged, state.newQuery))
    }
}
