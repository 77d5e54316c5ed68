package network

import app.network.Article

/**
 * Both calls suspend and return an Article; requestWithBody also sends a body string.
 */
interface RemoteApi {
    suspend fun request(fullPath: String, params: Map<String, Any?>): Article

    suspend fun requestWithBody(
        fullPath: String,
        body: String,
        params: Map<String, Any?>
    ): Article
}
