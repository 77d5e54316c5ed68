package urlbuilder

import jr.b_2
import jr.c0_2

class UrlPathBuilder(private val path: String) : (c0_2, c0_2) -> Unit {
    /**
     * Trims slashes from each segment, drops empty ones, and puts the joined path in front of f. A
     * separating slash is added only when f does not end with one.
     */
    override fun invoke(url: c0_2, it: c0_2) {
        val pathS = path.split("/")
            .map { b_2.g(it.trimStart('/').trimEnd('/')) }
            .filter { it.isNotEmpty() }
            .joinToString("/")
        url.c(
            if (!url.f.endsWith("/"))
                "$pathS/${url.f}" else {
                (pathS + url.f)
            }
        )
    }
}
