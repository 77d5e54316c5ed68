/*
 * Builds a navigation graph with four routes: search results, suggestions, recent searches and an
 * error route. Each destination combines values captured by the constructor with arguments from
 * its back-stack entry. The results, suggestions and recent-search destinations all share the
 * onResultClick callback. The results destination navigates with navController, and the other
 * destinations use navController2.
 */
package search2

import androidx.navigation.compose.composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navArgument
import androidx.navigation.NavType
import app.searchResults.SearchResultsScreen
import kotlin.jvm.internal.Lambda
import ui.ColumnScope
import app.search2.SearchResultsScreen.showSearchScreen as RecentSearchScreen
import search.SearchSuggestions

class SearchNavGraph(
    private val query: String,
    private val isSearchActive: Boolean,
    private val navController: NavHostController,
    private val onResultClick: (ColumnScope) -> Unit,
    private val suggestionQuery: String,
    private val navController2: NavHostController
) : Lambda<Unit>(1), Function1<NavGraphBuilder, Unit> {

    override fun invoke(navGraph: NavGraphBuilder) {
        val list = listOf(
            navArgument("'query'") { type = NavType.StringType }
        )
        // The "{'query'}" placeholder must match the argument name "'query'" exactly, quotes
        // included. A missing argument reaches the screen as an empty string.
        navGraph.composable("searchResults?query={'query'}", list) { backStackEntry ->
            SearchResultsScreen(
                structureUrl = query,
                submittedQuery = backStackEntry.arguments?.getString("'query'") ?: "",
                showFilters = isSearchActive,
                navController = navController,
                onAction = onResultClick
            )
        }
        // This route takes the same optional query argument as the results route, so a bare
        // "searchSuggestions" navigation shows suggestions for "".
        navGraph.composable("searchSuggestions?query={'query'}", listOf(navArgument("'query'") { type = NavType.StringType })) { backStackEntry ->
            SearchSuggestions(
                structure = suggestionQuery,
                query = backStackEntry.arguments?.getString("'query'") ?: "",
                navController = navController2,
                onItemClick = onResultClick
            )
        }
        navGraph.composable("recentSearch") { _ ->
            RecentSearchScreen(onResultClick)
        }
        // "data" is read as a Serializable and may be null when no such argument was passed.
        // SearchNavigationEffect receives it as is.
        navGraph.composable("ErrorScreen") { backStackEntry ->
            val serializable = backStackEntry.arguments?.getSerializable("data")
            SearchNavigationEffect(navController = navController2, params = serializable)
        }
    }
}
