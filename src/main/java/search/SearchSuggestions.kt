/*
 * Composable that shows search suggestions for a structure and query. A view model is created once
 * through the factory, and a network error from it opens the error screen with a SearchQueryAction
 * for retry. A Load intent is dispatched on first composition and again whenever the query
 * changes. The collected state then picks what is drawn: the empty view (after logging an
 * analytics event), a progress bar, or the parsed content rendered by DynamicStructure.
 */
package search

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.download2.getAppComponent
import app.screens.ProgressBar as ProfileContent
import app.ui.UiHelpers
import app.search2.SearchEmptyView
import app.ui.compose.DynamicStructure
import app.ui.render.CompositionLocals
import parser.UrlParser
import app.ui.support.SharedUtils
import ui.ColumnScope as StructureItem
import androidx.navigation.NavHostController as w_2
import search.model.SearchIntent
import search.model.SearchState

@Composable
fun SearchSuggestions(
    structure: String,
    query: String,
    navController: w_2,
    onItemClick: ((StructureItem) -> Unit)?,
) {
    // The factory runs only when no view model exists yet, so the retry action keeps the structure
    // of that first creation and reads the latest query.
    val currentQuery by rememberUpdatedState(query)
    // On later recompositions the existing instance is returned, so a changed structure or query
    // reaches the view model only through the Load dispatch below.
    val viewModel: SearchSuggestionsViewModel = viewModel(
        factory = search.SearchSuggestionsViewModelFactory(structure, query) { vm ->
            UiHelpers.navigateToErrorScreen(
                navController,
                search.SearchQueryAction(vm, structure, currentQuery)
            )
        }
    )

    // SearchState() is shown until the state flow emits its first value.
    val state by viewModel.state.collectAsState(initial = SearchState())

    // Changing the query cancels the previous effect and starts a new one, so each distinct query
    // triggers one Load.
    LaunchedEffect(query) {
        viewModel.dispatch(SearchIntent.Load(structure, query))
    }

    // Nothing found for the query: report it and show the empty result
    if (state.isEmpty) {
        // Keyed on the query, so the event is logged once per empty query rather than on every
        // recomposition.
        LaunchedEffect(query) {
            SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().fetchPage(query))
        }
        SearchEmptyView.showEmptyContent()
        return
    }

    // The empty check comes first, so an empty state shows the empty view even while isLoading is
    // set.
    if (state.isLoading) {
        ProfileContent()
        return
    }

    // If content is null or parse returns null, nothing is drawn.
    val uiStructure = state.content?.let { UrlParser.parse(it) }
    if (uiStructure != null) {
        // Uses the query held in the state, so the extra matches the content that was actually
        // loaded.
        val urlParams = mapOf("query" to state.query)

        CompositionLocalProvider(CompositionLocals.LocalShapes provides structure) {
            // The cast throws if the composition is not hosted in an Activity.
            val context = LocalContext.current as Activity
            val component = context.getAppComponent()

            DynamicStructure(
                uiStructure,
                component,
                extra = urlParams,
                onAction = onItemClick,
                navController = navController,
            )
        }
    }
}
