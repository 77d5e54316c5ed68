/*
 * Builds the constraint set for the layout ids "Item" and "Divider". The item sits at the parent's
 * top-start and ends where the divider starts. The divider then sits against the item's end
 * through DividerConstrainBlock.
 */
package app.games.herobanner

import androidx.constraintlayout.compose.ConstraintSetScope

object DividerConstraintSet : (ConstraintSetScope) -> Unit {
    override fun invoke(scope: ConstraintSetScope) {
        with(scope) {
            // These ids must match the layoutId modifiers on the composables, or the constraints
            // will not apply to any child.
            val topAnchor = createRefFor("Item")
            val midAnchor = createRefFor("Divider")
            constrain(topAnchor) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(midAnchor.start)
            }
            constrain(midAnchor, DividerConstrainBlock(topAnchor))
        }
    }
}
