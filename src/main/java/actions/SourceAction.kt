/*
 * Wraps a kotlinx JsonObject source that can be replaced after construction.
 */
package actions

import kotlinx.serialization.json.JsonObject
import ui.ColumnScope

class SourceAction(source: JsonObject): ColumnScope
{
    var source = source
}
