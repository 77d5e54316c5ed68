package actions

import catalog.model.ArticleModel
import ui.ColumnScope

/**
 * A tap on an article that is playing now: asks to show its player rather than its page.
 */
class PlayingArticleAction(val screen: String?, val title: String?, val article: ArticleModel?): ColumnScope
