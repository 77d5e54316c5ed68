package app.player

import androidx.compose.runtime.Composable
import app.ui.support.SharedUtils
import bottomSheet.BottomSheetState
import ui.ColumnScope
import app.ui.render.AppTheme

/**
 * Forwards all three arguments unchanged to SharedUtils.MusicPlayerSheetScene and adds no layout
 * of its own.
 */
@Composable
fun PlayerScreenContent(
    onDismiss: ((ColumnScope) -> Unit)?,
    playerData: BottomSheetState,
    theme: Theme
) {
    SharedUtils.MusicPlayerSheetScene(onDismiss, playerData, theme)
}
