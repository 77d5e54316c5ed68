/*
 * Composable lambda that runs content.d and then slot on the same composer, unless composition can
 * skip it.
 */
package app.games.herobanner

import androidx.compose.runtime.Composer
import m2.h0
import q0.a_2

class ComposedContentLambda(val content: h0, slot: a_2) : (Composer, Int) -> Unit {
    val slot: (Composer, Int) -> Any? = slot

    override fun invoke(composer: Composer, changed: Int) {
        // When skipping, the jump to the group end leaves both calls unrun.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            content.d(composer, 8)
            slot(composer, 6)
        }
    }
}
