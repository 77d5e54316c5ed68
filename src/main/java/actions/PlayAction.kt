package actions

import catalog.model.ArticleModel
import ui.ColumnScope

/**
 * Asks to play the article (a track, an album or an audiobook).
 */
class PlayAction(val article: ArticleModel?): ColumnScope
