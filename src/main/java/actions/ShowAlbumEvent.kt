package actions

import catalog.model.ArticleModel
import ui.ColumnScope

/**
 * Asks to show the album that was selected.
 */
class ShowAlbumEvent(val album: ArticleModel): ColumnScope
