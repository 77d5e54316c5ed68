/*
 * Constraint lambda with fixed 8f and 24f values. Only the value passed to u_2.m comes from
 * spacing, which is already a Float, so it is not converted.
 */
package app.games.trailers

import app.ui.u_2
import app.markdown.z0_2
import m2.a0_2
import m2.f
import m2.y_2

class SpacingConstraints(
    val spacing: Float
) : (f) -> Unit {

    override fun invoke(constrainScope: f) {
        z0_2.o(constrainScope.e, constrainScope.c.c, 8f, 4)
        u_2.m(constrainScope.f, constrainScope.c.d, spacing, 4)
        constrainScope.a(a0_2(y_2(24f)))
        constrainScope.b(a0_2(y_2(24f)))
    }
}
