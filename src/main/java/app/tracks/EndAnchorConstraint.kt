/*
 * Places a view below anchored, its top anchor dp under anchored's bottom, spanning the parent
 * from start to end.
 */
package app.tracks

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class EndAnchorConstraint(
    private val anchor: Dp,
    private val anchored: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
  override fun invoke(constrain: ConstrainScope) {
    constrain.top.linkTo(anchored.bottom, anchor)
    constrain.start.linkTo(constrain.parent.start)
    constrain.end.linkTo(constrain.parent.end)
    // fillToConstraints makes the width equal the distance between the parent's start and end.
    constrain.width = Dimension.fillToConstraints
  }
}
