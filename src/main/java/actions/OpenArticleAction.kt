package actions

import catalog.model.ArticleModel
import ui.ColumnScope

/**
 * All three fields are vars and can be changed after construction.
 */
class OpenArticleAction(title: String?, url: String?, article: ArticleModel?): ColumnScope
{
    var article = article
    var title = title
    var url = url
}
