/*
 * Places a square view centred vertically between the parent's top and bottom, with its end 24dp
 * before the start of offset.
 */
package app.tracks

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class CenteredOffsetConstraint(
    private val offset: ConstrainedLayoutReference,
    private val minimumHeight: Int
) : Function1<ConstrainScope, Unit> {
  override fun invoke(constrain: ConstrainScope) {
    constrain.top.linkTo(constrain.parent.top)
    constrain.bottom.linkTo(constrain.parent.bottom)
    constrain.end.linkTo(offset.start, 24.dp)
    // minimumHeight sets both width and height in dp, so 40 gives a 40dp by 40dp box.
    constrain.width = Dimension.value(minimumHeight.dp)
    constrain.height = Dimension.value(minimumHeight.dp)
  }
}
