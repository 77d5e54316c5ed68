package app.player

import androidx.compose.runtime.Composable
import app.ui.support.SharedUtils
import bottomSheet.BottomSheetState
import core.UiAction
import theme.Theme

/**
 * Forwards all three arguments unchanged to SharedUtils.MusicPlayerSheetScene and adds no layout
 * of its own.
 */
@Composable
fun PlayerScreenContent(
    onDismiss: ((UiAction) -> Unit)?,
    playerData: BottomSheetState,
    theme: Theme
) {
    SharedUtils.MusicPlayerSheetScene(onDismiss, playerData, theme)
}
