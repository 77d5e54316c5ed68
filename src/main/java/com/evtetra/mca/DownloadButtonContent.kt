/*
 * Composes the screen's snackbar host by passing the scaffold's host state, the current pop-up
 * content and the activity's executor into snackbarHost. Each recomposition rereads the pop-up
 * state, so a new value there redraws the host, while the remembered dismiss callback survives
 * recompositions.
 */
package com.evtetra.mca

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.ColumnScope
import ui.snackbar.snackbarHost

class DownloadButtonContent(
    private val snackbarController: ScaffoldState,
    private val mainActivity: MainActivity,
    private val popUpMessageState: MutableState<ColumnScope?>
) {
    @Composable
    operator fun invoke(hostState: SnackbarHostState) {
            val paddedModifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 24.dp)
            val currentHostState = snackbarController.snackbarHostState
            // Reading the MutableState during composition subscribes this call to it, and a null
            // value is passed on unchanged as the action.
            val content = popUpMessageState.value
            val mainExecutor = mainActivity.mainExecutor

            // The dismiss callback is remembered and only rebuilt when the scaffold state changes
            val onDismiss = remember(snackbarController) {
                val dismissSnackbar: () -> Unit = {
                    snackbarController.snackbarHostState.currentSnackbarData?.dismiss()
                }
                dismissSnackbar
            }

            snackbarHost(
                hostState = currentHostState,
                modifier = paddedModifier,
                onActionClick = mainExecutor,
                action = content,
                onDismiss = onDismiss,
            )
    }
}
