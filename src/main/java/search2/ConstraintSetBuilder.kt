/*
 * Places four children, found by layout id, in one vertically centred row: image at the start,
 * info after it, then the play button and the more button pinned to the end.
 */
package search2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension

object ConstraintSetBuilder : ((ConstraintSetScope) -> Unit) {

    override fun invoke(scope: ConstraintSetScope) {
        // These id strings must match the layout ids set on the children, or the constraints do
        // not reach them.
        val iconRef = scope.createRefFor("image")
        val infoRef = scope.createRefFor("info")
        val buttonRef = scope.createRefFor("playButton")
        val moreRef = scope.createRefFor("moreButton")

        scope.constrain(iconRef) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            bottom.linkTo(parent.bottom)
        }

        // Info fills the space between the image and the play button.
        scope.constrain(infoRef) {
            start.linkTo(iconRef.end, 12.dp)
            end.linkTo(buttonRef.start, 28.dp)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            // With fillToConstraints, info's width is the gap from the image end plus 12dp to the
            // play button start minus 28dp, so long text cannot push the buttons.
            width = Dimension.fillToConstraints
        }

        scope.constrain(buttonRef) {
            // The play button is placed from the right, 24dp before the more button.
            end.linkTo(moreRef.start, 24.dp)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }

        scope.constrain(moreRef) {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
