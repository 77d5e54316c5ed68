/*
 * Holds the bearer settings as replaceable callbacks. By default no tokens are loaded or
 * refreshed, every request sends credentials up front, and no realm is set.
 */
package customauth

import io.ktor.client.features.auth.providers.BearerTokens
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse

/** The bearer callbacks ProjectNetworkConfig hands to Ktor's BearerAuthProvider. */
class BearerConfig {
    var refreshTokens: suspend (HttpResponse) -> BearerTokens? = { null }
    var loadTokens: suspend () -> BearerTokens? = { null }
    var sendWithoutRequest: (HttpRequestBuilder) -> Boolean = { true }
    var realm: String? = null
}
