/*
 * Stores a semantics state and, on invoke, passes it together with the given semantics receiver to
 * m2.j0_2.a.
 */
package app.ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class SemanticsLambda(private val semanticsState: m2.h0) {
    fun invoke(semantics: SemanticsPropertyReceiver) {
        m2.j0_2.a(semantics, semanticsState)
    }
}
