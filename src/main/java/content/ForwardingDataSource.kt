package content

import app.network.ArticleRatingService
import newsletter.remote.RemoteDataSource
import remote.models.FetchArticleRatingResponse
import remote.models.PutArticleRatingRequest

/**
 * Exposes ArticleRatingService as a RemoteDataSource; each call goes straight to the delegate
 * without mapping or catching errors.
 */
class ForwardingDataSource(private val delegate: ArticleRatingService) :
    RemoteDataSource {
    override suspend fun fetchConfig(appKey: String): FetchArticleRatingResponse = delegate.fetchArticleRating(appKey)
    override suspend fun checkVersion(request: PutArticleRatingRequest) {
        delegate.putArticleRating(request)
    }
}
