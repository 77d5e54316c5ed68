/*
 * Holds a non-null title and article, both reassignable after construction.
 */
package actions

import catalog.model.ArticleModel
import ui.ColumnScope

class OpenArticleTabAction(title: String, article: ArticleModel): ColumnScope
{
    var article = article
    var title = title
}
