package actions

import content.Article
import ui.ColumnScope

/**
 * source and name are fixed at construction, but label can be reassigned.
 */
class ReplaceItemAction(source: Article, name: String, label: String): ColumnScope
{
    val source = source
    val name = name
    var label = label
}
