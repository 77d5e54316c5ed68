package actions

import catalog.model.ArticleModel
import ui.ColumnScope

/**
 * Asks to start the game of the article; screen and title say where the tap came from.
 */
class PlayGameAction(val screen: String?, val title: String?, val article: ArticleModel?): ColumnScope
