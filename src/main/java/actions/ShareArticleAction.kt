/*
 * Holds non-null title, subtitle, link and article, each of which can be reassigned after
 * construction.
 */
package actions

import catalog.model.ArticleModel
import ui.ColumnScope

class ShareArticleAction(title: String, subtitle: String, link: String, article: ArticleModel): ColumnScope
{
    var article = article
    var title = title
    var subtitle = subtitle
    var link = link
}
