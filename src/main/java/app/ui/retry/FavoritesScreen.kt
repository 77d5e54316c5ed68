/*
 * Shows the favourites screen. It gets or creates a FavoritesViewModel in the current
 * ViewModelStoreOwner and collects its state. Signed-out users see EmptyFavourites. Signed-in
 * users trigger one LoadContent dispatch, then see a progress view while loading. After that, they
 * see the parsed structure rendered by DynamicStructure. Tab selection lives in saveable state and
 * reaches DynamicStructure as extra. PageSelectAction updates it; all other actions go to the
 * caller. When the view model reports a network error, the screen navigates to an error screen
 * carrying a LoginRequestAction that reloads the content.
 */
package app.ui.retry

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import actions.PageSelectAction
import ui.ColumnScope
import favorites.FavoritesAction
import favorites.FavoritesState
import app.download2.getAppComponent
import app.screens.ProgressBar as ProfileContent
import app.ui.UiHelpers
import app.ui.compose.showLogoHeader
import app.ui.compose.DynamicStructure
import app.structure.parse as toStructure
import app.ui.render.CompositionLocals.LocalShapes
import app.ui.render.CompositionLocals.LocalSignedIn

@Composable
fun FavouriteScreen(
    navController: NavHostController,
    structure: String,
    onAction: ((ColumnScope) -> Unit)? = null
) {
    val localViewModelStoreOwner = LocalViewModelStoreOwner.current
    val viewModelStoreOwner = localViewModelStoreOwner
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

    // A new factory is built on each recomposition. viewModel() only uses it when no
    // FavoritesViewModel exists yet in this owner under the null key; after that, the existing
    // instance is returned.
    val viewModelFactory = FavouritesViewModelFactory(
        structure = structure,
        onNetworkError = { vm ->
            UiHelpers.navigateToErrorScreen(navController, LoginRequestAction(vm, structure))
        }
    )

    val viewModel: FavoritesViewModel = viewModel(
        modelClass = FavoritesViewModel::class.java,
        viewModelStoreOwner = viewModelStoreOwner,
        key = null,
        factory = viewModelFactory
    )

    // FavoritesState() is what renders until the view model's state first emits.
    val uiState by viewModel.state.collectAsState(FavoritesState())

    // The two tab values are saved across recreation and always change together. Index 0 maps to
    // "onlineTab" and any other index maps to "androidTab".
    var tabName by rememberSaveable { mutableStateOf("onlineTab") }

    var selectedTab by rememberSaveable { mutableStateOf(0) }

    // This map is rebuilt from the current saved values on every recomposition, so
    // DynamicStructure always sees the latest tab.
    val tabBarState = linkedMapOf("tabName" to tabName, "selectedTab" to selectedTab)

    val signedIn = LocalSignedIn.current
    // Returning here skips LaunchedEffect, so signed-out users never trigger a load.
    if (!signedIn) {
        showLogoHeader()
        EmptyFavourites(onAction)
        return
    }

    // The constant key runs the load once each time this point enters composition, not on every
    // recomposition.
    LaunchedEffect(true) {
        viewModel.dispatch(FavoritesAction.LoadContent(structure))
    }

    if (uiState.isLoading) {
        ProfileContent()
        return
    }

    // If the state has no structure, or parsing yields null, nothing is drawn after loading ends.
    val topBarStructure = uiState.structure?.toStructure()
    if (topBarStructure != null) {
        CompositionLocalProvider(LocalShapes provides structure) {
            val context = LocalContext.current as Activity
            DynamicStructure(
                structure = topBarStructure,
                dynamicEngine = context.getAppComponent(),
                extra = tabBarState,
                onAction = { action ->
                    // Tab switches are handled here; every other action goes to the caller.
                    if (action is PageSelectAction) {
                        // For example, selecting index 2 sets selectedTab to 2 and tabName to
                        // "androidTab".
                        selectedTab = action.index
                        tabName = if (action.index == 0) "onlineTab" else "androidTab"
                    } else {
                        onAction?.invoke(action)
                    }
                },
                navController = navController
            )
        }
    }
}
