package app.recentsearch2

import kotlinx.serialization.json.JsonObject as Article
import kotlinx.serialization.Serializable

/**
 * searchTimestamp has no default, so decoding fails for encoded items that lack it.
 */
@Serializable
data class RecentSearchItem(
    val article: Article,
    val searchTimestamp: Long // Timestamp of the search action
)
