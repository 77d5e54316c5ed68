/*
 * Constraint lambda that ties the scope to its own c fields. It converts the one Int margin to
 * Float and applies it to both a and b, so 16 becomes 16f.
 */
package app.games.trailers

import app.ui.u_2
import app.markdown.z0_2
import m2.a0_2
import m2.f
import m2.y_2

class ConstraintMarginLambda(
    val margin: Int
) : (f) -> Unit {

    override fun invoke(constrainScope: f) {
        z0_2.o(constrainScope.e, constrainScope.c.c, 0f, 6)
        u_2.m(constrainScope.d, constrainScope.c.b, 0f, 6)
        constrainScope.a(a0_2(y_2(margin.toFloat())))
        constrainScope.b(a0_2(y_2(margin.toFloat())))
    }
}
