/*
 * Renders the title through captionText, letting the composer skip when the title is unchanged.
 */
package app.playlist

import androidx.compose.runtime.Composer

object PlaylistTitleContent : Function3<String, Composer, Int, Unit> {
    override fun invoke(
        newTitle: String,
        composer: Composer,
        changed: Int
    ) {
        var localChanged = changed
        // If the caller's bits under 0xE say nothing of the title, ask the composer: 4 means
        // changed, 2 unchanged.
        if ((changed and 0x0000000E) == 0)
            localChanged = localChanged or (
                    if (composer.changed(newTitle)) 4 else 2)
        // Recompose unless the title is unchanged and the composer may skip
        if ((localChanged and 0x0000005B) != 18 || !composer.skipping) {
            captionText(
                localChanged and 14,
                composer,
                newTitle
            )
        } else composer.skipToGroupEnd()
    }
}
