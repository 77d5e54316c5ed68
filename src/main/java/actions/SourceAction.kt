package actions

import content.Article
import ui.ColumnScope

/**
 * source is a var, so it can be reassigned after construction.
 */
class SourceAction(source: Article): ColumnScope
{
    var source = source
}
