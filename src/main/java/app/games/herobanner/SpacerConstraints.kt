/*
 * Spans a reference across the parent's top at a fixed 35dp height. With no bottom link it never
 * stretches, and LayoutConstraintSet starts the Column at its bottom edge.
 */
package app.games.herobanner

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

internal object SpacerConstraints: (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.top.linkTo(c.parent.top)
        c.start.linkTo(c.parent.start)
        c.end.linkTo(c.parent.end)
        c.height = Dimension.value(35.dp)
    }
}
