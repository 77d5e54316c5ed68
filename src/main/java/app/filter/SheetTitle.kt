/*
 * Deferred lambda that draws FilterSheet with the captured title.
 */
package app.filter

import androidx.compose.runtime.Composer

class SheetTitle(
    private val title: String,
    private val `$changed`: Int,
) : (Composer?, Int) -> Unit {
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) {
        // The stored changed flags get bit 1 set, and the changed argument passed to invoke is
        // ignored.
        FilterSheet(`$changed` or 1, composer, title)
    }
}
