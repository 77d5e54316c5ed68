/*
 * Retry action that dispatches a new results load for the stored query to the view model.
 */
package app.searchResults

import actions.RetryAction
import search3.SearchAction

class SubmitFilterAction(
    private val viewModel: SearchResultsViewModel,
    private val query: String
) : RetryAction() {
    override fun invoke() {
        viewModel.dispatch(SearchAction.LoadSearchResults(query = query))
    }
}
