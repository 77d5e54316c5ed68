/*
 * Holds recent searches as JSON objects, or null when none have been loaded.
 */
package app.search

import kotlinx.serialization.json.JsonObject as Article

data class RecentSearchState(
    val recentSearchItems: List<Article>? = null
)
