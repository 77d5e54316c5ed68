/*
 * Feeds anchorRef, offset and spacing into calls on the received scope: anchorRef.e goes in with a
 * fixed 4f, offset is paired with the scope's c.e, and spacing, converted to Float, is wrapped and
 * passed to both b and a.
 */
package app.audiobook.hero

class ConstrainBadgeLayout(
    private val offset: Float,
    private val spacing: Int,
    private val anchorRef: m2.g_2
) : (m2.f) -> Unit {

    override fun invoke(constrainScope: m2.f) {
        bf.z0_2.o(constrainScope.e, anchorRef.e, 4f, 4)
        bf.z0_2.o(constrainScope.g, constrainScope.c.e, offset, 4)
        a2.u_2.m(constrainScope.f, constrainScope.c.d, 0f, 6)
        val gapDp = spacing.toFloat()
        constrainScope.b(m2.a0_2(m2.y_2(gapDp)))
        val gapDp2 = spacing.toFloat()
        constrainScope.a(m2.a0_2(m2.y_2(gapDp2)))
    }
}
