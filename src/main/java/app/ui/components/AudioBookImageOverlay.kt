package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity

/**
 * The tap target laid over an audiobook cover of [sizePx] pixels: a press runs [onClick], which
 * reads [state] itself to choose what to open.
 */
@Composable
fun AudioBookImageOverlay(sizePx: Int, onClick: () -> Unit, state: MutableState<Boolean>) {
    val size = with(LocalDensity.current) { sizePx.toDp() }
    Box(modifier = Modifier.size(size).clickable(onClick = onClick)) {}
}
