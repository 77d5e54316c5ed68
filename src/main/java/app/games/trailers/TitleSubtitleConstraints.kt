/*
 * Constraint lambda relating the scope to the scope's c, to titleRef and to subtitleRef, with a 4f
 * value toward subtitleRef.b.
 */
package app.games.trailers

import app.ui.u_2
import app.markdown.z0_2
import m2.a0_2
import m2.f
import m2.g_2
import m2.x_2

class TitleSubtitleConstraints(
    val titleRef: g_2,
    val subtitleRef: g_2
) : (f) -> Unit {

    override fun invoke(constrainScope: f) {
        z0_2.o(constrainScope.e, constrainScope.c.c, 0f, 6)
        u_2.m(constrainScope.d, titleRef.d, 0f, 6)
        u_2.m(constrainScope.f, subtitleRef.b, 4f, 4)
        // Only b is set here, to x_2.w instead of a numeric value; a is not touched.
        constrainScope.b(a0_2(x_2.w))
    }
}
