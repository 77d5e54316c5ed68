/*
 * Builds the app's navigation graph from a configuration object. getConfigNavHostState turns the
 * config into a start destination and a set of optional screen descriptors. Each descriptor with a
 * non-null route registers one composable destination, whose content comes from an entry builder
 * called with that back-stack entry. Screens missing from the config are left out of the graph.
 * restoreSavedState is separate: it shows the retry screen and, on click, pops the back stack and
 * replays a saved action or data map.
 */
package app.navgraph

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import actions.BaseAction as AppAction
import app.domain.ArticleDto as Article
import app.download2.MainViewModel
import ui.ColumnScope
import app.ui.retry.RetryButton as NoInternetScreen
import app.download.VersionUpdate
import com.evtetra.mca.MainApplication
import es.vodafone.games.R
import java.io.Serializable
import unnamed.getConfigNavHostState

/**
 * NavHost setup for main navigation host.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NavHostSetup(
    navController: NavHostController,
    onNavigate: (ColumnScope) -> Unit,
    modalBottomSheetState: ModalBottomSheetState,
    config: Article,
    showConsentDialog: VersionUpdate?,
    viewModel: MainViewModel,
    bottomBarState: (Boolean) -> Unit,
    application: MainApplication,
) {
    // This is computed again on every composition of NavHostSetup, because no remember wraps it,
    // so the graph always reflects the config passed in this time.
    val configNavHostState = getConfigNavHostState(config)

    // Deep link scheme and host are resolved but their values are not used here
    stringResource(id = R.string.deeplink_scheme)
    stringResource(id = R.string.deeplink_host)

    // The start destination must match one of the routes registered below. If the config leaves
    // that screen or its route null, the graph has no destination for it.
    NavHost(
        navController = navController,
        startDestination = configNavHostState.startDestinationNavHost,
    ) {
        // The ?.route?.let pattern skips registration when either the screen or its route is null.
        // Most blocks below follow the same rule.
        configNavHostState.screens.splash?.route?.let { route ->
            composable(route = route) {
                // Each entry builder returns a function that is called at once with the
                // NavBackStackEntry, so arguments such as {data} or {id} reach the screen through
                // that entry.
                MainScreenEntry(
                    navController, onNavigate, showConsentDialog, bottomBarState, application, viewModel
                )(it)
            }
        }
        // HOME
        for (screen in configNavHostState.screens.homeScreens) {
            // Null slots in the home list are skipped. Each remaining screen becomes its own
            // destination under its own route.
            if (screen == null) continue
            composable(route = screen.route) {
                // The screen descriptor itself is passed in, so one entry builder renders every
                // home tab.
                HomeTabEntry(navController, screen, modalBottomSheetState, onNavigate)(it)
            }
        }
        // FAVORITES
        configNavHostState.screens.favorite?.route?.let { route ->
            composable(route = route) {
                FavouritesTabEntry(navController, configNavHostState, onNavigate)(it)
            }
        }
        /*** --------- Library ---------- ***/
        configNavHostState.screens.myLibraryPage?.route?.let { route ->
            composable(
                route = "$route/{data}",
                arguments = listOf(navArgument("data") {
                    type = NavType.StringType
                }),
            ) {
                MyLibraryDataEntry(navController, configNavHostState, onNavigate)(it)
            }
        }
        // The same myLibraryPage route is registered a second time without the {data} segment. For
        // a route "lib", navigating to "lib" opens MyLibraryPageEntry, while "lib/x" opens
        // MyLibraryDataEntry with data = "x".
        configNavHostState.screens.myLibraryPage?.route?.let { route ->
            composable(route = route) {
                MyLibraryPageEntry(navController, configNavHostState, onNavigate)(it)
            }
        }
        configNavHostState.screens.myLibraryTab?.route?.let { route ->
            composable(route = route) {
                MyLibraryTabEntry(navController, configNavHostState, onNavigate)(it)
            }
        }
        // This mirrors the library page pair: the bare myLibraryTab route goes to
        // MyLibraryTabEntry, and the route plus one extra segment goes to MyLibraryBottomTabEntry.
        configNavHostState.screens.myLibraryTab?.route?.let { route ->
            composable(
                route = "$route/{data}",
                arguments = listOf(navArgument("data") {
                    type = NavType.StringType
                }),
            ) {
                MyLibraryBottomTabEntry(navController, configNavHostState, onNavigate)(it)
            }
        }
        /*** --------- Search and Other Screens ---------- ***/
        configNavHostState.screens.search?.route?.let { route ->
            composable(route = route) {
                WrapperScreenEntry(
                    navController, modalBottomSheetState, onNavigate, viewModel
                )(it)
            }
        }
        configNavHostState.screens.genericScreen?.route?.let { route ->
            composable(route = route) {
                DataStructureEntry(onNavigate)(it)
            }
        }
        // The details destination needs all three path segments. For a route "game",
        // "game/42/s/true" yields id "42", structure "s" and showNewsLetter "true", all delivered
        // as strings.
        configNavHostState.screens.gameDetails?.route?.let { route ->
            composable(
                route = "$route/{id}/{structure}/{showNewsLetter}",
                arguments = listOf(navArgument("id") {
                    type = NavType.StringType
                }, navArgument("structure") {
                    type = NavType.StringType
                }, navArgument("showNewsLetter") {
                    type = NavType.StringType
                }),
            ) {
                ArticleDetailEntry(navController, onNavigate)(it)
            }
        }
        /*** --------- Account ---------- ***/
        configNavHostState.screens.profilePage?.route?.let { route ->
            composable(route = route) {
                ProfileScreenEntry(navController, modalBottomSheetState, configNavHostState, onNavigate)(it)
            }
        }
        configNavHostState.screens.accountInfo?.route?.let { route ->
            composable(route = route) {
                // Account info is rendered by RouteRegistry directly from the back-stack entry,
                // with none of the controller, sheet state or callbacks the other screens get.
                RouteRegistry.screenComposable(it)
            }
        }
        /*** --------- Structure pages ---------- ***/
        configNavHostState.screens.help?.let { page ->
            val route = page.route ?: return@let
            composable(
                route = "$route/{structure}",
                arguments = listOf(navArgument("structure") {
                    type = NavType.StringType
                }),
            ) {
                StructurePageEntry(navController)(it)
            }
        }
        configNavHostState.screens.settings?.let { page ->
            val route = page.route ?: return@let
            composable(
                route = "$route/{structure}",
                arguments = listOf(navArgument("structure") {
                    type = NavType.StringType
                }),
            ) {
                StructureWithAppEntry(navController, application)(it)
            }
        }
        configNavHostState.screens.staticContent?.let { page ->
            val route = page.route ?: return@let
            composable(
                route = "$route/{structure}",
                arguments = listOf(navArgument("structure") {
                    type = NavType.StringType
                }),
            ) {
                EditStructureEntry(navController)(it)
            }
        }
        configNavHostState.screens.myAccountPage?.let { page ->
            val route = page.route ?: return@let
            composable(
                route = "$route/{structure}",
                arguments = listOf(navArgument("structure") {
                    type = NavType.StringType
                }),
            ) {
                // This entry receives the raw config object rather than the derived
                // configNavHostState.
                TabsStructureEntry(navController, config, onNavigate)(it)
            }
        }
        configNavHostState.screens.personalInfo?.route?.let { route ->
            composable(route = route) {
                NavigationHostEntry(navController)(it)
            }
        }
        /*** --------- Error ---------- ***/
        configNavHostState.screens.errorPage?.let { page ->
            val route = page.route ?: return@let
            composable(route = route) {
                // The error destination takes the view model so the screen can work with shared
                // state, not just navigation.
                DataScreenEntry(viewModel, navController)(it)
            }
        }
    }
}

/**
 * Shows the no-internet screen; on click it pops the back stack and then runs the
 * saved action or dispatches the saved data.
 */
@Composable
fun restoreSavedState(
    savedData: Serializable?,
    viewModel: MainViewModel,
    navController: NavHostController,
) {
    // The click handler pops first and then replays, so the saved action or dispatch runs after
    // the current destination has been removed from the back stack.
    val onClick: () -> Unit = {
        navController.popBackStack()
        when (savedData) {
            // A null value, or any type other than AppAction or HashMap, only pops the back stack.
            // An AppAction is invoked directly, and a HashMap is handed to dispatchAction after an
            // unchecked cast to String keys.
            null -> Unit
            is AppAction -> savedData()
            is HashMap<*, *> -> viewModel.dispatchAction(savedData as HashMap<String, Any>)
            else -> Unit
        }
    }
    // The retry screen receives the click handler as its only input, so the pop and replay happen
    // only when the user taps it.
    NoInternetScreen(onClick)
}
