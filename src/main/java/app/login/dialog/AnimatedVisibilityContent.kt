/*
 * Draws a spinner centred in the enclosing box, for use as the content of an AnimatedVisibility
 * block; the BoxScope is held at construction because centring needs it.
 */
package app.login.dialog

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.progress.drawArcSpinner

/**
 * Loading spinner inside the AnimatedVisibility block.
 */
class AnimatedVisibilityContent(private val box: BoxScope) {
  @Composable
  operator fun invoke(p1: AnimatedVisibilityScope) = with(box) {
    // Running inside with(box) is what makes BoxScope's align available here; the 24 dp padding
    // insets the spinner, and the arc and track both use 4 dp strokes.
    drawArcSpinner(
      modifier = Modifier
        .padding(24.dp)
        .align(Alignment.Center),
      strokeWidth = 4.dp,
      trackStrokeWidth = 4.dp
    )
  }
}
