/*
 * Adapts the article rating service to the RemoteDataSource interface. fetchConfig reads the
 * rating for the given key, and checkVersion with a request stores a rating. The string overload
 * wraps fetchConfig in a cold flow, so the service is called only when that flow is collected.
 */
package content

import app.network.ArticleRatingService
import newsletter.remote.RemoteDataSource
import remote.models.FetchArticleRatingResponse
import remote.models.PutArticleRatingRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ForwardingDataSource(private val delegate: ArticleRatingService) :
    RemoteDataSource {
    override suspend fun fetchConfig(appKey: String): FetchArticleRatingResponse = delegate.fetchArticleRating(appKey)
    override suspend fun checkVersion(request: PutArticleRatingRequest) {
        delegate.putArticleRating(request)
    }

    /** The user's rating of [articleId], as a flow of one answer. */
    fun checkVersion(articleId: String): Flow<FetchArticleRatingResponse> = flow { emit(fetchConfig(articleId)) }
}
