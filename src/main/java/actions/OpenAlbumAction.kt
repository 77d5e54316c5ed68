package actions

import catalog.model.ArticleModel
import ui.ColumnScope

/**
 * Asks to open the album's page.
 */
class OpenAlbumAction(val album: ArticleModel): ColumnScope
