/*
 * Carries reassignable search text and an exact flag set at construction.
 */
package actions

import ui.ColumnScope

class SearchTextAction(text: String, exact: Boolean): ColumnScope
{
    var text = text
    var exact = exact
}
