/*
 * Top-level Material scaffold for the activity's screen, wiring its three slots from one set of
 * state holders. The bottom bar composes CompositionLocalsContent, the snackbar host composes
 * DownloadButtonContent, and the body composes AppScaffold with the scaffold's inner padding. The
 * same sheet state, splash flag and app state reach both the bottom bar and the body, so changes
 * made in one slot show up in the other on recomposition.
 */
package com.evtetra.mca

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.LayoutDirection
import analytics.AnalyticsListener
import app.download2.MainViewModel
import app.filter.BottomSheetViewModel
import bottomSheet.BottomSheetState
import ui.ColumnScope
import app.store.AppState
import app.ui.theme.ColorPalette
import kotlinx.coroutines.CoroutineScope
import unnamed.ConfigNavHostState

@OptIn(ExperimentalMaterialApi::class)
class MainScaffold(
    private val scaffoldState: ScaffoldState,
    private val layoutDirectionState: MutableState<LayoutDirection>,
    private val colorsState: MutableState<ColorPalette>,
    private val activity: MainActivity,
    private val splashVisible: MutableState<Boolean>,
    private val navController: BottomSheetViewModel,
    private val sheetState: ModalBottomSheetState,
    private val dialogVisible: MutableState<Boolean>,
    private val uiState: State<AppState>,
    private val snackbarMessage: MutableState<ColumnScope?>,
    private val sheetUiState: State<BottomSheetState>,
    private val viewModel: MainViewModel,
    private val navHostState: MutableState<ConfigNavHostState?>,
    private val dialogState: MutableState<AnalyticsListener?>,
    private val coroutineScope: CoroutineScope
) {
    /**
     * AppScaffold receives the modal sheet state as its scaffoldState and the sheet UI state as
     * its stateFlowHolder, so the argument order must follow its constructor.
     */
    @Composable
    operator fun invoke() {
        // The same ScaffoldState goes to this Scaffold and to DownloadButtonContent.
        Scaffold(
            scaffoldState = scaffoldState,
            bottomBar = {
                CompositionLocalsContent(
                    layoutDirectionState,
                    colorsState,
                    activity,
                    splashVisible,
                    navController,
                    sheetState,
                    dialogVisible,
                    uiState
                )
            },
            snackbarHost = { DownloadButtonContent(scaffoldState, activity, snackbarMessage)(it) },
            content = {
                AppScaffold(
                    sheetState,
                    navController,
                    activity,
                    sheetUiState,
                    viewModel,
                    splashVisible,
                    uiState,
                    navHostState,
                    dialogState,
                    coroutineScope
                )(it)
            }
        )
    }
}
