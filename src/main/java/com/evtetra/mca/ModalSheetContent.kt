package com.evtetra.mca

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.filter.BottomSheet
import app.filter.BottomSheetViewModel
import bottomSheet.BottomSheetState

/**
 * Bottom sheet body; reads optionsState on each composition and passes it to BottomSheet.
 */
class ModalSheetContent(
    private val sheetScope: BottomSheetViewModel,
    private val sheetState: ModalBottomSheetState,
    private val activity: MainActivity,
    private val optionsState: State<BottomSheetState>
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(columnScope: ColumnScope, composer: Composer, homeScreenState: Int) {
        // Skips only when the changed flags allow and the composer is skipping, keeping the
        // previous sheet.
        if ((homeScreenState and 81 == 16)&& composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
            val currentState = optionsState.value
            app.filter.BottomSheet(
                optionsState = currentState,
                sheetState = sheetState,
                navController = activity.navController,
                mainExecutor = activity.mainExecutor,
                composer = composer,
                homeScreenState = 4168,
                homeScreenStateModalSheetVisibility = 0
            )
    }
}
