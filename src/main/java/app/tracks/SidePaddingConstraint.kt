/*
 * Pins a square view to the parent's top-start corner, using sidePadding as both its width and its
 * height.
 */
package app.tracks

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class SidePaddingConstraint(
    private val sidePadding: Dp
) : Function1<ConstrainScope, Unit> {
  override fun invoke(constrain: ConstrainScope) {
    constrain.width = Dimension.value(sidePadding)
    constrain.height = Dimension.value(sidePadding)
    constrain.top.linkTo(constrain.parent.top)
    constrain.start.linkTo(constrain.parent.start)
  }
}
