/*
 * Lays out three layoutId-tagged children: Property pinned top-start, a 35dp Spacer across the
 * top, and the entry Column starting directly below that spacer.
 */
package app.games.herobanner

import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension

internal object LayoutConstraintSet : (ConstraintSetScope) -> Unit {
    override fun invoke(c: ConstraintSetScope) {
        // These id strings must equal the Modifier.layoutId values set on the children.
        val property = c.createRefFor("Property")
        val herBanner = c.createRefFor("Spacer")
        val linkButton = c.createRefFor("Column")

        c.constrain(property) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }

        c.constrain(herBanner, SpacerConstraints)

        c.constrain(linkButton) {
            top.linkTo(herBanner.bottom)
            start.linkTo(parent.start)
            width = Dimension.fillToConstraints
        }
    }
}
