/*
 * A composable that passes the sheet state, the bottom sheet data and the dismiss callback
 * unchanged to ModalBottomSheetScreen, in that argument order.
 */
package app.player

import androidx.compose.runtime.Composable
import app.ui.support.SharedUtils
import bottomSheet.BottomSheetState
import ui.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import app.ui.support.ModalBottomSheetScreen

@Composable
fun PlayerScreenContent(
    onDismiss: ((ColumnScope) -> Unit)?,
    playerData: BottomSheetState,
    theme: ModalBottomSheetState
) {
    ModalBottomSheetScreen(theme, playerData, onDismiss)
}
