/*
 * Places a view at the parent's top, centred horizontally between the parent's start and end, with
 * its height set from width.
 */
package app.tracks

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class WidthConstraint(
    private val width: Dp
) : Function1<ConstrainScope, Unit> {
  override fun invoke(constrain: ConstrainScope) {
    // Only the height is fixed here; no width is assigned, so the width keeps the scope's default.
    constrain.height = Dimension.value(width)
    constrain.top.linkTo(constrain.parent.top)
    constrain.start.linkTo(constrain.parent.start)
    constrain.end.linkTo(constrain.parent.end)
  }
}
