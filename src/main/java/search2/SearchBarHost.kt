/*
 * Draws the search bar from search state: the typed input is the editable text and the last
 * submitted query is shown as the hint.
 */
package search2

import androidx.compose.runtime.Composable
import es.vodafone.games.R
import presentation.search.SearchState
import androidx.compose.ui.res.stringResource

@Composable
fun SearchBarHost(
    searchState: SearchState,
    onQueryChange: (String) -> Unit,
    onSearch: () -> Unit,
    onClose: () -> Unit
) {
    // Clearing the field calls onClose, so clearing closes search instead of only emptying the
    // text.
    SearchBar(
        placeholder = stringResource(R.string.searchPlaceholder),
        query = searchState.queryInput,
        hint = searchState.submittedQuery,
        onQueryChange = onQueryChange,
        onClear = onClose,
        onSubmit = onSearch
    )
}
