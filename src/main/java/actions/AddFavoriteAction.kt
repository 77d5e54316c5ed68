package actions

import catalog.model.ArticleModel
import ui.ColumnScope

/**
 * Asks to add the article to the favourites; screen and title say where the tap came from.
 */
class AddFavoriteAction(val screen: String?, val title: String?, val article: ArticleModel?): ColumnScope
