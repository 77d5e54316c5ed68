/*
 * Draws the search results screen from a structure description held in the store state.
 * SearchResultsScreen gets the view model through its factory, collects its state and passes it to
 * SearchResultContent. That function dispatches a load whenever the submitted query changes and
 * keeps the rating filters and the selected tab in local state. It then shows a progress view, a
 * scaffold with a filter button, or the plain results. renderResults parses the structure,
 * provides the URL and the search parameters as composition locals, and routes actions through
 * ActionDispatcher, so a tab selection updates the saved tab value.
 */
package app.searchResults

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import app.loading.ThrottledAction
import app.screens.ProgressBar as ProfileContent
import app.ui.UiHelpers
import app.ui.compose.ExtendedFab
import app.ui.compose.StaticStructure
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalContentAlignment
import app.ui.render.CompositionLocals.LocalShapes
import es.vodafone.games.R
import parser.UrlParser
import androidx.navigation.NavHostController as w_2
import search3.SearchAction
import search3.SearchResultsState
import ui.ColumnScope

/**
 * Draws nothing while state.structure is null. Otherwise the URL and a map of the query and rating
 * bounds go to the nested content through LocalShapes and LocalContentAlignment, while only the
 * query is passed as extra data.
 */
@Composable
fun renderResults(
    submittedQuery: String,
    filterMinValue: Int?,
    filterMaxValue: Int?,
    state: SearchResultsState,
    structureUrl: String,
    onAction: ((ColumnScope) -> Unit)?,
    sTab: String,
    onSelectedTab: (String) -> Unit
) {
    state.structure?.let { screenStructure ->
        val queryData = mapOf("query" to submittedQuery)
        val searchData = mapOf(
            "q" to submittedQuery,
            "minRating" to filterMinValue,
            "maxRating" to filterMaxValue
        )
        CompositionLocalProvider(
            LocalShapes provides structureUrl,
            LocalContentAlignment provides searchData
        ) {
            val parsedStructure = UrlParser.toUiStructure(screenStructure)
            // An empty sTab leaves the structure's default tab untouched. The property is added
            // only when a first substructure exists and its data is non-null.
            if (sTab.isNotEmpty()) {
                // Preselect the requested tab on the first substructure
                val searchTabs = parsedStructure.substructures.firstOrNull()
                searchTabs?.data?.addProperty("selectedTab", sTab)
            }
            // Keyed on both callbacks, so a new dispatcher is built only when one of them changes,
            // and the handler given to StaticStructure stays the same across recompositions.
            val actionHandler = remember(onSelectedTab, onAction) {
                ActionDispatcher(onSelectedTab, onAction)
            }
            StaticStructure(
                structure = parsedStructure,
                extra = queryData,
                onAction = actionHandler
            )
        }
    }
}

/**
 * Keeps the filter state across recompositions and picks what to show: a progress view while
 * loading, a Scaffold with a filter button when showFilters is set, and the plain results
 * otherwise.
 */
@Composable
fun SearchResultContent(
    submittedQuery: String,
    showFilters: Boolean,
    viewModel: SearchResultsViewModel,
    state: SearchResultsState,
    structureUrl: String,
    onAction: ((ColumnScope) -> Unit)?
) {
    // The default bounds are 0 to 60. filtersChanged is true only when a chosen bound differs from
    // them, and it drives the button's indicator.
    val initialFilters = mapOf("minRating" to 0, "maxRating" to 60)
    var filters by remember { mutableStateOf<Map<String, Int?>>(initialFilters) }
    var filtersChanged by remember { mutableStateOf(false) }
    // While the state reports a different query from the one passed in, each composition resets
    // the filters. For example, a 10..40 filter goes back to 0..60 until the store catches up with
    // the new query.
    if (state.submittedQuery != submittedQuery) {
        filters = initialFilters
        filtersChanged = false
    }
    // Runs once per distinct submittedQuery, so plain recompositions do not reload. A new query
    // cancels the previous effect and dispatches a fresh load.
    LaunchedEffect(submittedQuery) {
        viewModel.dispatch(SearchAction.LoadSearchResults(query = submittedQuery))
    }
    // Dispatches the filter, stores it locally and flags a change. For example, {minRating=0,
    // maxRating=60} leaves the indicator off, while {minRating=20, maxRating=60} turns it on.
    val onFiltersChanged: (Map<String, Int?>) -> Unit = { newState ->
        viewModel.dispatch(SearchAction.FilterSearchResults(submittedQuery, newState))
        filters = newState
        filtersChanged =
            newState["minRating"] != initialFilters["minRating"] ||
                    newState["maxRating"] != initialFilters["maxRating"]
    }
    // The selected tab starts empty, so no tab is preselected, and rememberSaveable keeps it
    // across configuration changes.
    val query = rememberSaveable(init = EmptyQueryProvider)
    if (state.isLoading) {
        ProfileContent()
    } else if (showFilters) {
        // The filter button hands a FilterAction to onAction, and its indicator shows whenever the
        // filters differ from the defaults.
        Scaffold(
            floatingActionButton = {
                ExtendedFab(
                    text = stringResource(R.string.filterTitle),
                    modifier = Modifier.padding(top = 14.dp),
                    icon = painterResource(R.drawable.ic_filter),
                    containerColor = LocalColorPalette.current.primary,
                    contentColor = LocalColorPalette.current.onPrimary,
                    iconTint = LocalColorPalette.current.onPrimary,
                    onClick = ThrottledAction(
                        FilterUpdateAction(onAction, state, onFiltersChanged)
                    ),
                    showIndicator = filtersChanged
                )
            }
        ) {
            // A tab selection goes through QueryUpdater into the saved state, which comes back as
            // sTab so the chosen tab is preselected when the structure is parsed again.
            renderResults(
                submittedQuery,
                filters["minRating"],
                filters["maxRating"],
                state,
                structureUrl,
                onAction,
                query.value,
                remember(query) { QueryUpdater(query) }
            )
        }
    } else {
        // The same call as inside the scaffold, but without a filter button.
        renderResults(
            submittedQuery,
            filters["minRating"],
            filters["maxRating"],
            state,
            structureUrl,
            onAction,
            query.value,
            remember(query) { QueryUpdater(query) }
        )
    }
}

@Composable
fun SearchResultsScreen(
    structureUrl: String,
    submittedQuery: String,
    showFilters: Boolean,
    navController: w_2,
    onAction: ((ColumnScope) -> Unit)?
) {
    // The view model keeps the error callback for its whole lifetime, so reading through
    // rememberUpdatedState lets a retry use the newest query instead of the one present at
    // creation.
    val latestQuery by rememberUpdatedState(submittedQuery)
    // A factory is built on every composition, but viewModel() creates the model only once per
    // owner. The first composition's structureUrl and navController are therefore the ones that
    // stick.
    val factory = SearchResultsViewModelFactory(structureUrl) { viewModel ->
        UiHelpers.navigateToErrorScreen(navController, SubmitFilterAction(viewModel, latestQuery))
    }
    val viewModel: SearchResultsViewModel = viewModel(factory = factory)
    val stateFlow = viewModel.state
    // Collecting as state recomposes the content on each new store state.
    val state by stateFlow.collectAsState()
    SearchResultContent(submittedQuery, showFilters, viewModel, state, structureUrl, onAction)
}
