/*
 * Builds the constraint set for a row of an "Item" element followed by a "Divider"; these ids must
 * match the layoutId tags that ItemRowContent emits.
 */
package app.screens

import androidx.constraintlayout.compose.ConstraintSetScope

object DividerConstraintsLambda : (ConstraintSetScope) -> Unit {
    override fun invoke(constraintSet: ConstraintSetScope) {
        with(constraintSet) {
            val itemRef = createRefFor("Item")
            val dividerRef = createRefFor("Divider")

            constrain(itemRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                // Item's end and the divider's start link to each other, forming a two-way
                // horizontal chain.
                end.linkTo(dividerRef.start)
            }
            constrain(dividerRef, ConstrainLambda(itemRef))
        }
    }

}
