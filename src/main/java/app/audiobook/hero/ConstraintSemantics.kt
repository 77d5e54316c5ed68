/*
 * Semantics block that passes the receiver and the stored constraints object to m2.j0_2.a and sets
 * nothing else.
 */
package app.audiobook.hero

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class ConstraintSemantics(
    private val constraints: m2.h0,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        m2.j0_2.a(semantics, constraints)
    }
}
