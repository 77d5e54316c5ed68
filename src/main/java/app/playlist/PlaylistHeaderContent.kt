/*
 * Stores the arguments for metaLabel so it can run later as composable content; each call forwards
 * them with bit 0x1 forced on in flags.
 */
package app.playlist

import androidx.compose.runtime.Composer
import u0.h_2

class PlaylistHeaderContent(
    val flags: Int,
    val index: Int,
    val modifier: h_2,
    val title: String
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        metaLabel(
            flags or 0x00000001,
            index,
            composer,
            modifier,
            title

        )
    }
}
