/*
 * On click, sends an OpenArticleTabAction labelled "Explore Page" with pageParams to onEvent, or
 * does nothing when onEvent is null.
 */
package app.games.herobanner

import ui.ColumnScope
import catalog.model.ArticleModel
import actions.OpenArticleTabAction

class ExplorePageClick( private val onEvent: ((ColumnScope)-> Unit)?, private val pageParams: ArticleModel): () -> Unit {
    override fun invoke() {
        onEvent?.invoke(OpenArticleTabAction( "Explore Page", pageParams) )
    }
}
