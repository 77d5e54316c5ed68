package remote.models

import kotlinx.serialization.Serializable

/** The body of PUT /rating: the user's score for an article. */
@Serializable
data class PutArticleRatingRequest(val articleId: Long, val score: Int)
