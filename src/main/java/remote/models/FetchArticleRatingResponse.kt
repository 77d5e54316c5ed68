/*
 * Holds an article's rating score for a device and partner user; no field has a default, so all
 * four are required.
 */
package remote.models

import kotlinx.serialization.Serializable

@Serializable
data class FetchArticleRatingResponse(
    val articleId: Long,
    val deviceId: Long,
    val partnerUserId: String,
    val score: Int
)
