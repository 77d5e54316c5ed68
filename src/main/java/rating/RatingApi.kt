package rating

import remote.models.FetchArticleRatingResponse
import remote.models.PutArticleRatingRequest

/** Reads the user's rating of an article and stores a new one (ArticleRatingService). */
interface RatingApi {
    suspend fun fetchArticleRating(articleId: String): FetchArticleRatingResponse

    suspend fun putArticleRating(request: PutArticleRatingRequest)
}
