/*
 * Passes padding, wrapped, to the scope's a, then pairs e, d and f with c.c, c.b and c.d, each at
 * 0f.
 */
package app.audiobook.hero

class ConstrainTitleLayout(private val padding: Float) : (m2.f) -> Unit {
    override fun invoke(constrainScope: m2.f) {
        constrainScope.a(m2.a0_2(m2.y_2(padding)))
        bf.z0_2.o(constrainScope.e, constrainScope.c.c, 0f, 6)
        a2.u_2.m(constrainScope.d, constrainScope.c.b, 0f, 6)
        a2.u_2.m(constrainScope.f, constrainScope.c.d, 0f, 6)
    }
}
