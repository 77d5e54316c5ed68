package app.login.dialog

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.progress.drawArcSpinner

/**
 * Content for an AnimatedVisibility placed inside a Box: a 24dp spinner centred in that Box.
 */
fun BoxScope.AnimatedVisibilityContent2(): @Composable AnimatedVisibilityScope.() -> Unit = {
  drawArcSpinner(
    modifier = Modifier.size(24.dp).align(Alignment.Center),
    strokeWidth = 4.dp,
    trackStrokeWidth = 4.dp
  )
}
