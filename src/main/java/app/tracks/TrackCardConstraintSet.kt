/*
 * Lays out a track card by id: a blurred background filling the whole parent, a content block
 * pinned to the parent's bottom and centred horizontally, and the track image centred horizontally
 * and stacked directly on top of that content.
 */
package app.tracks

import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension

class TrackCardConstraintSet : Function1<ConstraintSetScope, Unit> {
  override fun invoke(instance: ConstraintSetScope) {
    // These strings must match the children's layoutId values; a child with any other id receives
    // none of these constraints.
    val blurBackground = instance.createRefFor("blurBackground")
    val trackImage = instance.createRefFor("trackImage")
    val content = instance.createRefFor("content")
    // The blurred background fills the whole parent.
    instance.constrain(blurBackground) {
      top.linkTo(parent.top)
      start.linkTo(parent.start)
      end.linkTo(parent.end)
      bottom.linkTo(parent.bottom)
      width = Dimension.fillToConstraints
      height = Dimension.fillToConstraints
    }
    instance.constrain(content) {
      start.linkTo(parent.start)
      end.linkTo(parent.end)
      bottom.linkTo(parent.bottom)
    }
    // The track image sits directly above the content.
    instance.constrain(trackImage) {
      start.linkTo(parent.start)
      end.linkTo(parent.end)
      bottom.linkTo(content.top)
    }
  }

  companion object {
    /**
     * One shared instance is enough because the set holds no state.
     */
    @JvmField
    val INSTANCE = TrackCardConstraintSet()
  }
}
