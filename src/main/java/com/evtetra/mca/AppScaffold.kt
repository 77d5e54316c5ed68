/*
 * Lays out a modal bottom sheet over the main screen body. Invoking the object composes a
 * ModalBottomSheetLayout whose sheet draws ModalSheetContent and whose body draws MainContent,
 * both built from the constructor's state holders. The same ModalBottomSheetState drives the
 * layout and is also handed to both children, so either side can read or change whether the sheet
 * is shown. The inner padding given to invoke passes straight through to MainContent.
 */
package com.evtetra.mca

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import analytics.AnalyticsListener
import app.download2.MainViewModel
import app.filter.BottomSheetViewModel
import bottomSheet.BottomSheetState
import app.store.AppState
import app.ui.render.CompositionLocals.LocalColorPalette
import kotlinx.coroutines.CoroutineScope
import unnamed.ConfigNavHostState

@OptIn(ExperimentalMaterialApi::class)
class AppScaffold(
    private val scaffoldState: ModalBottomSheetState,
    private val navController: BottomSheetViewModel,
    private val activity: MainActivity,
    private val stateFlowHolder: State<BottomSheetState>,
    private val viewModel: MainViewModel,
    private val splashVisible: MutableState<Boolean>,
    private val uiState: State<AppState>,
    private val navHostState: MutableState<ConfigNavHostState?>,
    private val dialogState: MutableState<AnalyticsListener?>,
    private val coroutineScope: CoroutineScope
) {
    /**
     * Must run inside composition. ModalSheetContent is invoked with the sheet's ColumnScope
     * receiver, and a new MainContent wrapper is built each time this recomposes.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        val colors = LocalColorPalette.current
        // Zero elevation means the sheet casts no shadow. Its background colour comes from the
        // LocalColorPalette value provided at this point in the tree.
        ModalBottomSheetLayout(
            sheetContent = { ModalSheetContent(navController, scaffoldState, activity, stateFlowHolder)(this) },
            sheetState = scaffoldState,
            sheetElevation = 0.dp,
            sheetBackgroundColor = colors.sheetBackground,
            content = {
                MainContent(
                    innerPadding,
                    activity,
                    scaffoldState,
                    viewModel,
                    splashVisible,
                    uiState,
                    navHostState,
                    dialogState,
                    coroutineScope
                )()
            }
        )
    }
}
