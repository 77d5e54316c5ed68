/*
 * Wraps an optional callback and an optional article as a no-argument action that sends
 * ShowArticleAction(article), and does nothing if either one is null.
 */
package app.filter

import articles.ShowArticleAction
import ui.ColumnScope
import kotlin.jvm.internal.Lambda
import catalog.model.ArticleModel

class ViewItemAction(
    val onAction: ((ColumnScope) -> Unit)?,
    val article: ArticleModel?
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        if (onAction != null && article != null) {
            onAction.invoke(ShowArticleAction(article))
        }
    }
}
