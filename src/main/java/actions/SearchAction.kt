/*
 * Carries a nullable, reassignable query; the no-argument constructor leaves it null.
 */
package actions

import ui.ColumnScope

class SearchAction(query: String?): ColumnScope
{
    var query = query

    constructor(): this(null)
}
