/*
 * Intercepts every back press on the search screen and chooses an action from the current route of
 * navController.
 */
package search2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.activity.compose.BackHandler
import androidx.navigation.NavHostController
import androidx.compose.runtime.mutableStateOf

@Composable
fun SearchScreenHost(
    navController: NavHostController,
    onSearchResultsNavigate: () -> Unit,
    onSuggestionsNavigate: () -> Unit,
    navigator: NavHostController
) {

    // The flag is remembered across recompositions, so the outer navigator is popped at most once
    // while this host stays composed. Presses after that on other routes do nothing.
    val loadingNavigated = remember { mutableStateOf(false) }

    // Results and suggestions handle the back press themselves; otherwise the navigator is used only once.
    BackHandler(true) {
        // A missing entry or route becomes "". That matches neither prefix, so it falls through to
        // the flag check.
        val route = navController.currentBackStackEntry?.destination?.route ?: ""

        when {
            route.startsWith("searchResults?query=") -> onSearchResultsNavigate()
            route.startsWith("searchSuggestions?query=") -> onSuggestionsNavigate()
            loadingNavigated.value -> {}
            else -> {
                navigator.popBackStack()
                loadingNavigated.value = true
            }
        }
    }
}
