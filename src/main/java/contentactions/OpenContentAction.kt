package contentactions

import catalog.model.ArticleModel
import ui.ColumnScope

/** A UI action the root action router (com.evtetra.mca.ActionHandler) handles. */
class OpenContentAction(val payload: Any?, val origin: String?, val section: String?) : ColumnScope {
    /** The payload as the article it carries (search2.SearchScreen reads it so); any other payload throws. */
    val article: ArticleModel get() = payload as ArticleModel
}
