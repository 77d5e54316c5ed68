/*
 * Constraint block that gives an element a fixed width of width dp. It is pinned to the parent's
 * start and centred vertically between the parent's top and bottom.
 */
package app.albums

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

// (ConstrainScope) -> Unit
class WidthConstraints(private val width: Float): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.width = Dimension.value(width.dp)
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
