/*
 * Composable that places the bottom navigation bar in a column. It passes the bar the activity's
 * navigation controller and executor, both sheet flags, the sheet state, and the config structure
 * read from the current app state.
 */
package com.evtetra.mca

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.filter.BottomSheetViewModel
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import io.BottomNavigationBar
import app.store.AppState

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NavHostContent(
    activity: MainActivity,
    showSheet: MutableState<Boolean>,
    viewModel: BottomSheetViewModel,
    sheetState: ModalBottomSheetState,
    sheetVisible: MutableState<Boolean>,
    appState: State<AppState>
) {
    Column {
        // Both flags are passed as .value snapshots, so a change to either state recomposes this
        // call.
        BottomNavigationBar(
            activity.navController,
            showSheet.value,
            viewModel,
            sheetVisible.value,
            MainActivity.ComposeContent.getCurrentConfig(appState).configStructure,
            sheetState,
            activity.mainExecutor
        )
    }
}
