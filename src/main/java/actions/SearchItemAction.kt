/*
 * Wraps a kotlinx JsonObject. Equality and hashing go through that object, so two actions whose
 * JSON content matches compare equal even as separate instances.
 */
package actions

import kotlinx.serialization.json.JsonObject
import ui.ColumnScope

class SearchItemAction(
    val article: JsonObject
): ColumnScope
{
    override fun toString(): String
    {
        return "SearchItemAction(article=$article)"
    }

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is SearchItemAction) return false

        if (article != other.article) return false

        return true
    }

    override fun hashCode(): Int
    {
        return article.hashCode()
    }
}
