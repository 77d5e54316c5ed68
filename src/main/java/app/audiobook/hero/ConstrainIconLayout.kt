/*
 * Pairs the scope's e with anchorRef.e using offset, pairs d and f with c.b and c.d at 0f, then
 * passes the wrapped m2.x_2.w to b.
 */
package app.audiobook.hero

class ConstrainIconLayout(
    private val offset: Float,
    private val anchorRef: m2.g_2
) : Function1<m2.f, Unit> {

    override fun invoke(constrainScope: m2.f) {
        bf.z0_2.o(constrainScope.e, anchorRef.e, offset, 4)
        a2.u_2.m(constrainScope.d, constrainScope.c.b, 0f, 6)
        a2.u_2.m(constrainScope.f, constrainScope.c.d, 0f, 6)
        constrainScope.b(m2.a0_2(m2.x_2.w))
    }
}
