/*
 * Composable that wraps the navigation content in two composition locals read from mutable state:
 * the layout direction and the colour palette. All other arguments pass straight through to
 * NavHostContent.
 */
package com.evtetra.mca

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.filter.BottomSheetViewModel
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import app.ui.theme.ColorPalette
import app.store.AppState
import app.ui.render.CompositionLocals

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CompositionLocalsContent(
    layoutDirection: MutableState<LayoutDirection>,
    colorPalette: MutableState<ColorPalette>,
    activity: MainActivity,
    showSheet: MutableState<Boolean>,
    viewModel: BottomSheetViewModel,
    sheetState: ModalBottomSheetState,
    sheetVisible: MutableState<Boolean>,
    appState: State<AppState>
) {
    // Reading .value here ties the provided locals to those states, so descendants recompose with
    // a new direction or palette when either state changes.
    CompositionLocalProvider(
        LocalLayoutDirection provides layoutDirection.value,
        CompositionLocals.LocalColorPalette provides colorPalette.value
    ) {
        NavHostContent(
            activity,
            showSheet,
            viewModel,
            sheetState,
            sheetVisible,
            appState
        )
    }
}
