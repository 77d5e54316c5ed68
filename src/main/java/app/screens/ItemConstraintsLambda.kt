/*
 * Lays out a titled section: "Property" at the top start, "View_All" at the top end, a "Spacer"
 * positioned from the title, and "Column" beneath the spacer.
 */
package app.screens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension

class ItemConstraintsLambda(

    private val spacing: Dp,

    private val hideSpacing: Boolean,

) : (ConstraintSetScope) -> Unit {

    override fun invoke(constraintSet: ConstraintSetScope) {
        with(constraintSet) {
            val titleRef = createRefFor("Property")
            val viewAllRef = createRefFor("View_All")
            val spacerRef = createRefFor("Spacer")
            val columnRef = createRefFor("Column")

            // hideSpacing true gives View_All a 0 dp end margin; false gives it a 20 dp margin.
            val endMargin = if (!hideSpacing) 20.dp else 0.dp

            constrain(titleRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            }
            constrain(viewAllRef) {
                top.linkTo(parent.top)
                end.linkTo(parent.end, endMargin)
            }
            // The spacer receives the spacing and the title reference, and the column's top then
            // hangs from the spacer's bottom.
            constrain(spacerRef, SpacerConstraintsLambda(spacing, titleRef))
            constrain(columnRef) {
                top.linkTo(spacerRef.bottom)
                start.linkTo(parent.start)
                // wrapContent lets the column's height follow its children rather than the parent.
                height = Dimension.wrapContent
            }
        }
    }

}
