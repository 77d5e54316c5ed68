/*
 * Places a view in the gap after anchor and before start, 2dp below the parent's top, and
 * stretches it to fill that gap.
 */
package app.tracks

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class AnchoredConstraint(
    private val anchor: ConstrainedLayoutReference,
    private val constraint: Dp,
    private val start: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
  override fun invoke(constrain: ConstrainScope) {
    constrain.top.linkTo(constrain.parent.top, 2.dp)
    constrain.start.linkTo(anchor.end, constraint)
    constrain.end.linkTo(start.start, 4.dp)
    // With anchor ending at 100dp, constraint 8dp and start beginning at 300dp, the width resolves
    // to 300 - 4 - (100 + 8) = 188dp.
    constrain.width = Dimension.fillToConstraints
  }
}
