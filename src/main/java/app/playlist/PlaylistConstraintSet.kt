package app.playlist

import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension

object PlaylistConstraintSet : Function1<ConstraintSetScope, Unit> {
    override fun invoke(
        scope: ConstraintSetScope
    ) {
        // One reference for each of the three ids.
        val blurBackground = scope.createRefFor("blurBackground")
        val playlistImage = scope.createRefFor("playlistImage")
        // Kept so that playlistImage can be linked to it further down.
        val content = scope.createRefFor("content")
        // The blurred background fills the parent on every side
        scope.constrain(blurBackground) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            val dimension = Dimension.fillToConstraints
            width = dimension
            height = dimension
        }
        // The content spans the width and sits on the parent's bottom
        scope.constrain(content) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
        // The playlist image spans the width and sits on top of the content
        scope.constrain(playlistImage) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(content.top)
        }

    }
}
