package actions

import catalog.model.ArticleModel
import ui.ColumnScope

/**
 * Asks to buy the article (a price label was tapped).
 */
class PurchaseAction(val article: ArticleModel?): ColumnScope
