/*
 * Pairs a tag and an optional timestamp with an ArticleModel, as a ColumnScope.
 */
package unnamed

import catalog.model.ArticleModel
import ui.ColumnScope

class TaggedTimestamp(
    val tag: String,
    val timestamp: Long?,
    val payload: ArticleModel
) : ColumnScope
