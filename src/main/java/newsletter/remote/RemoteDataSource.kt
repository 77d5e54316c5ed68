package newsletter.remote

import remote.models.FetchArticleRatingResponse
import remote.models.PutArticleRatingRequest

/**
 * Remote data source
 *
 */
interface RemoteDataSource {

    /**
     * Fetch config
     *
     * @param key cache key
     * @return config response
     */
    suspend fun fetchConfig(key: String): FetchArticleRatingResponse

    /**
     * Check version
     *
     * @param request version check request
     */
    suspend fun checkVersion(request: PutArticleRatingRequest)
}
