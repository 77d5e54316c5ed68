package urlbuilder

import io.ktor.http.URLBuilder
import io.ktor.http.encodeURLPath

class UrlPathBuilder(private val path: String) : (URLBuilder, URLBuilder) -> Unit {
    /**
     * Trims slashes from each segment, drops empty ones, and puts the joined path in front of f. A
     * separating slash is added only when f does not start with one.
     */
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        val pathS = path.split("/")
            .map { it.trimStart('/').trimEnd('/').encodeURLPath() }
            .filter { it.isNotEmpty() }
            .joinToString("/")
        url.encodedPath = (
            if (!url.encodedPath.startsWith("/"))
                "$pathS/${url.encodedPath}" else {
                (pathS + url.encodedPath)
            }
        )
    }
}
