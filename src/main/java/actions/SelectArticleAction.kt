package actions

import catalog.model.ArticleModel
import ui.ColumnScope

/** A UI action that selects a search result card's [article] (search2.SearchScreen adds it to the recent searches). */
class SelectArticleAction(val article: ArticleModel?) : ColumnScope
