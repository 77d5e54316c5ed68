package app.albums

import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension

/**
 * These ids must match the layoutId of the children in the layout that uses this set.
 */
object HeroConstraintSet : (ConstraintSetScope) -> Unit {
    // Invokes the constraint settings for views in the `ConstraintSetScope`.
    override fun invoke(scope: ConstraintSetScope) {
        scope.run {
            // Create references for different views to apply constraints.
            val blurBackground = createRefFor("blurBackground")
            val albumImage = createRefFor("albumImage")
            val content = createRefFor("content")

            // Constrain the blur background view to match the parent's dimensions.
            constrain(blurBackground) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)

                // Stretches the background to the parent's full bounds from the four links above.
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }

            // Pin the content view to the parent's start, end and bottom.
            constrain(content) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }

            // Place the album image across the parent's width, right above the content.
            constrain(albumImage) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(content.top)
            }
        }
    }
}
