/*
 * Lazy-list item content that calls drawWithOffset with a zero argument, or skips when nothing
 * changed.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

val emptyContent: (LazyItemScope, Composer, Int) -> Unit = {

    _: LazyItemScope,

    composer: Composer,

    i: Int ->

    if ((i and 0x51) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        drawWithOffset(composer, 0)
    }
}
