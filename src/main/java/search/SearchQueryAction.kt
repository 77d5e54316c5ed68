/*
 * Action that, when invoked, asks the search view model to load the given url and query again.
 */
package search

import actions.BaseAction
import search.model.SearchIntent

class SearchQueryAction(
    private val viewModel: search.SearchSuggestionsViewModel,
    private val url: String,
    private val query: String
) : BaseAction() {
    /**
     * SearchSuggestions passes this to the error screen as its retry action.
     */
    override fun invoke() {
        viewModel.dispatch(SearchIntent.Load(url, query))
    }
}
