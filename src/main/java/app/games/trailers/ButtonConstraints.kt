/*
 * Constraint lambda over the scope f. Each invoke ties the scope to the anchorRef and contentRef
 * captured at construction, then sets both b and a to the fixed value 14f.
 */
package app.games.trailers

import app.ui.u_2
import app.markdown.z0_2
import m2.a0_2
import m2.f
import m2.g_2
import m2.y_2

class ButtonConstraints(
    val anchorRef: g_2,
    val contentRef: g_2
) : (f) -> Unit {

    override fun invoke(constrainScope: f) {
        z0_2.o(constrainScope.e, anchorRef.e, 5f, 4)
        u_2.m(constrainScope.d, contentRef.d, 0f, 6)
        constrainScope.b(a0_2(y_2(14f)))
        constrainScope.a(a0_2(y_2(14f)))
    }
}
