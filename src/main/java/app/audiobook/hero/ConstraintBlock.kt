package app.audiobook.hero

// Links the anchors to the parent and applies a fixed 24 dimension to both sizes.
object ConstraintBlock : (m2.f) -> Unit {
    override fun invoke(scope: m2.f) {
        bf.z0_2.o(scope.e, scope.c.c, 0f, 6)
        bf.z0_2.o(scope.g, scope.c.e, 0f, 6)
        a2.u_2.m(scope.f, scope.c.d, 4f, 4)
        // Both size calls use the same 24 value, so change them together.
        scope.b(m2.a0_2(m2.y_2(24f)))
        scope.a(m2.a0_2(m2.y_2(24f)))
    }
}
