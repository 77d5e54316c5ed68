/*
 * Callback that opens a structure page for one article, built from the article alone with no extra
 * parameters, and does nothing when no callback is given.
 */
package app.filter

import actions.OpenStructureAction
import app.ui.render.buildArticleActionJson
import catalog.model.ArticleModel
import ui.ColumnScope

class LinkNavigation(
    private val selectedItem: ((ColumnScope) -> Unit)?,
    private val item: ArticleModel,
) : () -> Unit {
    override fun invoke() {
        selectedItem?.invoke(
            OpenStructureAction(
                data = buildArticleActionJson(item, null),
            ),
        )
    }
}
