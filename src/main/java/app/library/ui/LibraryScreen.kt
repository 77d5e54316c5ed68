/*
 * Renders the library screen for a structure string, driven by a LibraryViewModel whose state is
 * collected here. When LocalEnabled is false it shows only the logo header and the empty-library
 * view. Otherwise it dispatches one load, shows a progress bar while loading, then parses the
 * loaded structure and renders it through DynamicStructure. The selected tab is kept in saveable
 * state, written into the first child's data before rendering, and changed through a
 * LibraryActionListener that forwards every other action to onAction.
 */
package app.library.ui

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import ui.ColumnScope
import app.download2.getAppComponent
import library.LibraryIntent
import library.LibraryState
import app.ui.UiHelpers
import app.screens.ProgressBar
import app.ui.compose.showLogoHeader
import app.ui.compose.DynamicStructure
import app.structure.parse as toUIStructure
import app.ui.render.CompositionLocals.LocalEnabled
import app.ui.render.CompositionLocals.LocalShapes

/**
 * A composable function that renders the library screen.
 */
@Composable
fun LibraryScreen(
    navController: NavHostController,
    structure: String,
    selectedTab: String? = null,
    onAction: ((ColumnScope) -> Unit)? = null
) {
    // The error callback receives the view model itself, so the retry handler dispatches the next
    // load to that same instance; viewModel() only uses the factory when no instance exists yet
    // for this owner.
    val viewModel: LibraryViewModel = viewModel(factory = LibraryViewModelFactory(structure) { viewModel ->
        UiHelpers.navigateToErrorScreen(navController, RetryClickHandler(viewModel, structure))
    })

    // Until the store emits, a default LibraryState() is used as the initial value.
    val state by viewModel.state.collectAsState(LibraryState())
    val enabled = LocalEnabled.current

    when {
        !enabled -> {
            showLogoHeader()
            showNoLibraryItems(onAction)
        }
        else -> {
            // The key true never changes, so the load is dispatched once when this branch enters
            // composition, not on each recomposition.
            LaunchedEffect(key1 = true) {
                viewModel.dispatch(LibraryIntent.LoadContent(structure))
            }
            if (state.isLoading) {
                ProgressBar()
            } else {
                // The selectedTab argument only seeds this state; once saved, later values of the
                // parameter are ignored, and the state survives configuration changes.
                val selectedTabState = rememberSaveable { mutableStateOf(selectedTab) }

                // If the structure is null or parsing returns null, nothing is rendered.
                val struct = state.structure?.toUIStructure()
                struct?.let {
                    // Hand the restored tab selection to the first child of the structure
                    val value = selectedTabState.value
                    if (value != null) {
                        it.children.firstOrNull()?.data?.addProperty("selectedTab", value)
                    }

                    CompositionLocalProvider(LocalShapes provides structure) {
                        // This cast throws if the composition's context is not an Activity.
                        val activity = LocalContext.current as Activity
                        val loadingView = getAppComponent(activity)
                        // Keyed on the tab state and onAction, the same listener instance is
                        // reused across recompositions until onAction changes.
                        val actionListener = remember(selectedTabState, onAction) {
                            LibraryActionListener(selectedTabState, onAction)
                        }

                        DynamicStructure(
                            structure = it,
                            dynamicEngine = loadingView,
                            onAction = actionListener,
                            navController = navController
                        )
                    }
                }
            }
        }
    }
}
