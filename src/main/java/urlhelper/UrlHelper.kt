package urlhelper

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.Url
import io.ktor.http.parseQueryString
import io.ktor.http.takeFrom
import urlbuilder.UrlPathBuilder

/**
 * Points the request at [baseUrl]: its scheme, host and port, with its path put in front of any path
 * already set.
 */
fun HttpRequestBuilder.setBaseUrl(baseUrl: String) {
    val base = Url(baseUrl)
    val path = url.encodedPath
    url.takeFrom(base)
    url.encodedPath = path
    UrlPathBuilder(base.encodedPath).invoke(url, url)
}

/** Adds [path] (and its query, if it has one) after the path already set, with one slash between. */
fun HttpRequestBuilder.appendPath(path: String) {
    url.encodedPath = url.encodedPath.trimEnd('/') + "/" + path.substringBefore('?').trimStart('/')
    if ('?' in path) url.parameters.appendAll(parseQueryString(path.substringAfter('?')))
}
