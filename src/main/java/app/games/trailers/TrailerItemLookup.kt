/*
 * Indexes trailers, so an out-of-range index throws, then always returns null.
 */
package app.games.trailers

import content.models.Article

class TrailerItemLookup(
    val trailers: List<Article>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        trailers[index]
        return null
    }
}
