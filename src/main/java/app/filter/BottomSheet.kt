/*
 * Composable host for the modal bottom sheet that picks which sheet to draw from the state's sheet
 * type. The caller's selectedItem callback is handed to each sheet as its action sink. A one-time
 * effect also sends the view model's language changes to that same callback.
 */
package app.filter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import io.MoreNavigationSheet
import app.ui.support.ModalBottomSheetScreen
import bottomSheet.BottomSheetState
import bottomSheet.SheetType
import ui.ColumnScope

@Composable
fun BottomSheet(
    bottomSheetViewModel: BottomSheetViewModel,
    bottomSheetState: BottomSheetState,
    modalBottomSheetState: ModalBottomSheetState,
    navController: NavHostController,
    selectedItem: ((ColumnScope) -> Unit)? = null,
) {
    // Forwards the view model's effects to the caller as actions.
    LaunchedEffect(true) {
        // The constant key starts this collection once per composition and never restarts it, so
        // the collector keeps the selectedItem it was first given.
        bottomSheetViewModel.effects.collect(SheetEventCollector(selectedItem))
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        // Only the language and filter sheets receive the view model; the more-navigation sheet is
        // the only one given the NavHostController.
        when (bottomSheetState.bottomSheetType) {
            SheetType.InfoSheet -> GameDetailsSheet(
                bottomSheetState,
                modalBottomSheetState,
                selectedItem,
            )

            // Language and filter sheets share the same argument order: view model, state, sheet
            // state, callback.
            SheetType.LanguageSheet -> languageBottomSheet(
                bottomSheetViewModel,
                bottomSheetState,
                modalBottomSheetState,
                selectedItem,
            )

            SheetType.MoreSheet -> MediaSheet(
                bottomSheetState = bottomSheetState,
                modalBottomSheetState = modalBottomSheetState,
                onAction = selectedItem,
            )

            SheetType.FilterSheet -> FilterBottomSheet(
                bottomSheetViewModel,
                bottomSheetState,
                modalBottomSheetState,
                selectedItem,
            )

            SheetType.FullPlayerSheet -> ModalBottomSheetScreen(
                modalBottomSheetState = modalBottomSheetState,
                item = bottomSheetState,
                selectedItem = selectedItem,
            )

            SheetType.MoreNavSheet -> MoreNavigationSheet(
                navController = navController,
                modalBottomSheetState = modalBottomSheetState,
                moreNavItemsState = bottomSheetState.moreNavItemsState,
                onEvent = selectedItem,
            )

            else -> {}
        }
    }
}
