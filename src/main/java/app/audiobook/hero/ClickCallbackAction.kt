/*
 * Click handler that wraps the article in an ArticleClicked event and hands it to the optional
 * callback. A null callback makes the click a no-op.
 */
package app.audiobook.hero

import catalog.model.ArticleModel
import articleevent.ArticleClicked
import ui.ColumnScope

class ClickCallbackAction(
    private val callback: ((ColumnScope) -> Unit)?,
    private val item: ArticleModel,
) : () -> Unit {
    override fun invoke() {
        callback?.invoke(ArticleClicked(item))
    }
}
