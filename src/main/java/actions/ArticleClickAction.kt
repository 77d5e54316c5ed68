package actions

import catalog.model.ArticleModel
import ui.ColumnScope

/** A UI action the root action router (com.evtetra.mca.ActionHandler) handles. */
class ArticleClickAction(val article: ArticleModel?, val origin: String?, val section: String?) : ColumnScope
