package com.evtetra.mca

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import popup.PopUpMessage
import ui.snackbar.SnackbarHost

/**
 * Snackbar host content; the message shown comes from popUpMessageState.
 */
class DownloadButtonContent(
    private val snackbarController: ScaffoldState,
    private val mainActivity: MainActivity,
    private val popUpMessageState: MutableState<PopUpMessage>
) : Function3<SnackbarHostState, Composer, Int, Unit> {
    override fun invoke(hostState: SnackbarHostState, composer: Composer, modifier: Int) {

        // Runs the body unless the changed flags allow skipping and the composer is skipping.
        if (!(modifier and 81 == 16) || !composer.skipping) {
            val paddedModifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 24.dp)
            val currentHostState = snackbarController.snackbarHostState
            val content = popUpMessageState.value
            val mainExecutor = mainActivity.mainExecutor

            // The dismiss callback is remembered and only rebuilt when the scaffold state changes
            composer.startReplaceableGroup(1157296644)
            val changed = composer.changed(snackbarController)
            var onDismiss = composer.rememberedValue()
            // Empty means nothing is remembered yet, as on the first composition.
            if (changed || onDismiss === Composer.Empty) {
                val dismissSnackbar: () -> Unit = {
                    snackbarController.snackbarHostState.currentSnackbarData?.dismiss()
                }
                onDismiss = dismissSnackbar
                composer.updateRememberedValue(onDismiss)
            }
            composer.endReplaceableGroup()

            SnackbarHost(
                hostState = currentHostState,
                modifier = paddedModifier,
                mainExecutor = mainExecutor,
                content = content,
                onDismiss = onDismiss as () -> Unit,
                composer = composer,
                changed = 4144,
                defaults = 0,
            )
        } else {
            // Keeps the previous snackbar content without recomposing it.
            composer.skipToGroupEnd()
        }
    }
}
