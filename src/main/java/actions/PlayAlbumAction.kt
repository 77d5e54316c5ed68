package actions

import catalog.model.ArticleModel
import ui.ColumnScope

/**
 * Asks to play the album's collection entries.
 */
class PlayAlbumAction(val album: ArticleModel): ColumnScope
