package search2

import androidx.compose.runtime.Composable
import es.vodafone.games.R
import presentation.search.SearchState
import resources.StringResources

@Composable
fun SearchBarHost(
    searchState: SearchState,
    onQueryChange: (String) -> Unit,
    onSearch: () -> Unit,
    onClose: () -> Unit
) {
    // The typed text and the last submitted query are passed separately; the placeholder comes
    // from string resources.
    SearchBar(
        placeholder = StringResources.stringResource(R.string.searchPlaceholder),
        query = searchState.queryInput,
        submittedQuery = searchState.submittedQuery,
        onQueryChange = onQueryChange,
        onSearch = onSearch,
        onClose = onClose
    )
}
