/*
 * Supplies a ConstrainScope block that can be passed directly wherever
 * ConstraintSetScope.constrain takes a block.
 */
package app.games.herobanner

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/** Stretches the reference to all four edges of the parent. */
internal object ColumnConstraints: (ConstrainScope) -> Unit {
    override fun invoke(c: ConstrainScope) {
        c.top.linkTo(c.parent.top)
        c.start.linkTo(c.parent.start)
        c.end.linkTo(c.parent.end)
        c.bottom.linkTo(c.parent.bottom)
        // fillToConstraints spans each axis between the two links above, so both opposing links
        // are needed per axis.
        c.width = Dimension.fillToConstraints
        c.height = Dimension.fillToConstraints
    }
}
