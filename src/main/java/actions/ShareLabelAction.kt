/*
 * Pairs a read-only label with an article that can be reassigned.
 */
package actions

import catalog.model.ArticleModel
import ui.ColumnScope

class ShareLabelAction(label: String, article: ArticleModel): ColumnScope
{
    var article = article
    val label = label
}
