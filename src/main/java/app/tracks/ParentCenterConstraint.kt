/*
 * Places a square view against the parent's end, centred vertically between the parent's top and
 * bottom.
 */
package app.tracks

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class ParentCenterConstraint(
    private val startMargin: Int
) : Function1<ConstrainScope, Unit> {
  override fun invoke(constrain: ConstrainScope) {
    constrain.top.linkTo(constrain.parent.top)
    constrain.bottom.linkTo(constrain.parent.bottom)
    constrain.end.linkTo(constrain.parent.end)
    // startMargin is used as the side length in dp for both width and height, so 32 gives a 32dp
    // square.
    constrain.width = Dimension.value(startMargin.dp)
    constrain.height = Dimension.value(startMargin.dp)
  }
}
