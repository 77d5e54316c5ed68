/*
 * Pairs an ArticleDto and a fixed name with a reassignable label.
 */
package actions

import app.domain.ArticleDto
import ui.ColumnScope

class ReplaceItemAction(source: ArticleDto, name: String, label: String): ColumnScope
{
    val source = source
    val name = name
    var label = label
}
