/*
 * Function on a SemanticsPropertyReceiver that passes the receiver, with the held m2.h0 value, to
 * m2.j0_2.a.
 */
package app.audiobook.hero

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class ApplySemantics(private val semanticsModifier: m2.h0): (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semanticsProperties: SemanticsPropertyReceiver) {
        m2.j0_2.a(semanticsProperties, semanticsModifier)
    }
}
