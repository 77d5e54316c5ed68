/*
 * Supplies a ConstraintLayout constraint block that places an element right after reference and
 * stretches it between the parent's top and bottom.
 */
package app.screens

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstraintBlock(
    private val reference: ConstrainedLayoutReference,
    private val margin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(layout: ConstrainScope) {
        layout.start.linkTo(reference.end)
        layout.top.linkTo(layout.parent.top)
        layout.bottom.linkTo(layout.parent.bottom)
        // Fixing the width to margin makes the element act as a gap of exactly that size.
        layout.width = Dimension.value(margin)
    }

}
