/*
 * Constraint block that places an element gap dp after anchor's end. It is centred vertically
 * between the parent's top and bottom, and its height wraps its content.
 */
package app.albums

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// (ConstrainScope) -> Unit
class ChainConstraints(
    private val anchor: ConstrainedLayoutReference,
    private val gap: Float): (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(anchor.end, margin = gap.dp)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.height = Dimension.wrapContent
    }
}
