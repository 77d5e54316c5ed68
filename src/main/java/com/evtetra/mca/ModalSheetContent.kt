/*
 * Composes the filter bottom sheet from the sheet view model, the modal sheet state and the latest
 * options. It passes the activity's navigation controller, and the activity's executor serves as
 * the selection handler.
 */
package com.evtetra.mca

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.filter.BottomSheet
import app.filter.BottomSheetViewModel
import bottomSheet.BottomSheetState

class ModalSheetContent(
    private val sheetScope: BottomSheetViewModel,
    private val sheetState: ModalBottomSheetState,
    private val activity: MainActivity,
    private val optionsState: State<BottomSheetState>
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
            // Reading the State value during composition makes the sheet recompose whenever the
            // options change.
            val currentState = optionsState.value
            app.filter.BottomSheet(
                bottomSheetViewModel = sheetScope,
                bottomSheetState = currentState,
                modalBottomSheetState = sheetState,
                navController = activity.navController,
                selectedItem = activity.mainExecutor,
            )
    }
}
