/*
 * Suspending requests that fetch an ArticleDto by full path and parameters, optionally with a
 * string body.
 */
package network

import app.domain.ArticleDto

interface RemoteApi {
    suspend fun request(fullPath: String, params: Map<String, Any?>): ArticleDto

    suspend fun requestWithBody(
        fullPath: String,
        body: String,
        params: Map<String, Any?>
    ): ArticleDto
}
