/*
 * Shows the recent-search screen. It reads the SearchViewModel state and either lists the recent
 * items under a header with a clear button or falls back to the empty view. Each item is a kotlinx
 * JSON object that is re-read into a Gson object and drawn by the shared structure renderer, with
 * actions passed to onItemClick. The clear button sends an intent back to the view model, and the
 * screen recomposes whenever the collected state changes.
 */
package app.search2

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import ui.ColumnScope
import androidx.compose.foundation.lazy.rememberLazyListState
import kotlinx.serialization.json.JsonObject as Article
import app.search.RecentSearchIntent
import catalog.model.UIStructure
import app.ui.render.CompositionLocals
import app.ui.compose.StaticStructure
import es.vodafone.games.R
import com.google.gson.Gson
import com.google.gson.JsonObject

object SearchResultsScreen {

    @Composable
    fun showSearchScreen(onItemClick: ((ColumnScope) -> Unit)?) {
        // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so
        // recompositions reuse it and its initial load is not repeated.
        val viewModelRef = viewModel<SearchViewModel>()
        // collectAsState subscribes to the state flow and recomposes on each new value; .value
        // reads the current snapshot.
        val stateSnapshot = viewModelRef.state.collectAsState().value

        showSearchResults(stateSnapshot.recentSearchItems, onItemClick) {
            viewModelRef.dispatch(RecentSearchIntent.ClearRecentSearches)
        }
    }

    @Composable
    fun showSearchResults(items: List<Article>?, onItemClick: ((ColumnScope) -> Unit)?, onClear: () -> Unit) {
        // A null list and an empty list both reach the empty view. For example, an empty list
        // fails takeIf, which gives null, so the elvis branch runs.
        items?.takeIf { it.isNotEmpty() }?.let {
            showSearchResultsList(it, onItemClick, onClear)
        } ?: SearchEmptyView.showEmptyContent()
    }

    @Composable
    fun showSearchResultsList(items: List<Article>, onItemClick: ((ColumnScope) -> Unit)?, onClear: () -> Unit) {
        // The header is the first lazy item, so it scrolls away together with the results.
        LazyColumn(state = rememberLazyListState()) {
            item {
                Row(
                    modifier = Modifier.padding(start = 16.dp, end = 8.dp)
                        .fillMaxWidth()
                        .height(60.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.searchRecentTitle),
                        style = CompositionLocals.LocalTypography.current.h2.copy(
                            color = CompositionLocals.LocalColorPalette.current.primaryText,
                            fontWeight = FontWeight.SemiBold
                        )
                    )

                    // onClear is used directly as the click handler, and the button's label comes
                    // from the shared clear lambda.
                    TextButton(
                        onClick = onClear,
                        contentPadding = PaddingValues(horizontal = 8.dp),
                        content = SearchComposables.clearButtonLambda
                    )
                }
            }

            // One lazy row is emitted per article, identified by position because no key is given.
            items(items) { article ->
                // The item is re-parsed from its JSON text and wrapped for the structure renderer
                val rawJson = Gson().fromJson(article.toString(), JsonObject::class.java)
                // The structure receives a wrapper object whose only member is the parsed item,
                // stored under itemData.
                val structureInput = JsonObject().apply { add("itemData", rawJson) }

                StaticStructure(
                    structure = UIStructure(structureInput, "all-search-result"),
                    onAction = onItemClick
                )
            }
        }
    }
}
