/*
 * On click, builds an ArticleClicked event from the stored article and passes it to the callback,
 * if one was given. Otherwise it does nothing.
 */
package app.audiobook.hero

import catalog.model.ArticleModel
import articleevent.ArticleClicked
import ui.ColumnScope

class ClickCallbackAction2(
    private val callback: ((ColumnScope) -> Unit)?,
    private val item: ArticleModel,
) : () -> Unit {
    override fun invoke() {
        callback?.invoke(ArticleClicked(item))
    }
}
