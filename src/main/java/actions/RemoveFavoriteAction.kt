package actions

import catalog.model.ArticleModel
import ui.ColumnScope

/**
 * Asks to remove the article from the favourites; screen and title say where the tap came from.
 */
class RemoveFavoriteAction(val screen: String?, val title: String?, val article: ArticleModel?): ColumnScope
