/*
 * Defers a captionText call for a stored title, forcing bit 0x1 into the stored flags on each
 * call.
 */
package app.playlist

import androidx.compose.runtime.Composer

class PlaylistTitleSection(val title: String, val flags: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        captionText(
            flags or 0x00000001,
            composer,
            title

        )
    }

}
