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
    /** The analytics label ("Click to <title>") of a tap that gives one (ItemClickAction). */
    var label: String? = null

    constructor(screen: String?, title: String?, label: String, article: ArticleModel?) : this(screen, title, article) {
        this.label = label
    }
}
