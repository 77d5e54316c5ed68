/*
 * Composable body that, unless skipped, calls measurer.d and then the stored content, passing the
 * composer to both in that order.
 */
package app.audiobook.hero

import androidx.compose.runtime.Composer

class ConstraintLayoutContent(
    private val measurer: m2.h0,
    content: q0.a_2
) : Function2<Composer, Int, Unit> {

    private val content: (Composer, Int) -> Any? = content

    override fun invoke(composer: Composer, changed: Int) {
        // Infix and/xor are left-associative, so this reads ((changed and 11) xor 2) == 0, the
        // same test as (changed and 11) == 2.
        if ((changed and 11 xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            measurer.d(composer, 8)
            content.invoke(composer, 6)
        }
    }
}
