/*
 * Semantics lambda holding a source and passing it with each receiver to j0_2.a.
 */
package app.games.herobanner

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import m2.h0
import m2.j0_2

class TestTagSemantics(val source: h0) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        j0_2.a(semantics, source)
    }
}
