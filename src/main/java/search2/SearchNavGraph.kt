package search2

import androidx.activity.m_2
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navArgument
import app.game.ResultHelper
import app.searchResults.SearchResultsScreen
import kotlin.jvm.internal.Lambda
import ui.ColumnScope
import recentsearch.RecentSearchScreen
import search.SearchSuggestions

/**
 * Registers the search destinations. Results and suggestions each get their own phrase and their
 * own back controller.
 */
class SearchNavGraph(
    private val query: String,
    private val isSearchActive: Boolean,
    private val navController: NavHostController,
    private val onResultClick: (ColumnScope) -> Unit,
    private val suggestionQuery: String,
    private val navController2: NavHostController
) : Lambda<Unit>(1), Function1<NavGraphBuilder, Unit> {

    override fun invoke(navGraph: NavGraphBuilder) {
        val list = ResultHelper.listOf(
            navArgument("'query'") { a() }
        )
        // The argument key includes the single quotes, so the route placeholder and getString must
        // both use "'query'" exactly. A missing argument becomes an empty string.
        m_2.g(navGraph, "searchResults?query={'query'}", list, { backStackEntry ->
            SearchResultsScreen(
                searchPhrase = query,
                capsuleCode = backStackEntry.arguments?.getString("'query'") ?: "",
                searchActive = isSearchActive,
                navBack = navController,
                onResultClick = onResultClick
            )
        }, 4)
        m_2.g(navGraph, "searchSuggestions?query={'query'}", ResultHelper.listOf(navArgument("'query'") { a() }), { backStackEntry ->
            SearchSuggestions(
                searchPhrase = suggestionQuery,
                capsuleCode = backStackEntry.arguments?.getString("'query'") ?: "",
                navBack = navController2,
                onResultClick = onResultClick
            )
        }, 4)
        // recentSearch and ErrorScreen declare no arguments.
        m_2.g(navGraph, "recentSearch", null, { _ ->
            RecentSearchScreen(onResultClick)
        }, 6)
        // The "data" argument is read without a declared type and may be null when absent.
        m_2.g(navGraph, "ErrorScreen", null, { backStackEntry ->
            val serializable = backStackEntry.arguments?.getSerializable("data")
            SearchNavigationEffect(navController = navController2, params = serializable)
        }, 6)
    }
}
