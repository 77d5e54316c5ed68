package app.ui.artist

import actions.OpenStructureAction
import app.ui.render.buildMusicGenreAction
import ui.ColumnScope

/**
 * Press on a genre link: opens the music page of [genre], titled with the genre. Nothing is sent
 * without a handler.
 */
class GenreClickHandler(
    private val genre: String,
    private val onEvent: ((ColumnScope) -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        onEvent?.invoke(OpenStructureAction(buildMusicGenreAction(genre, genre)))
    }
}
