package searchstore

/** One-off results of the search results store (search3.SearchResultsStore). */
sealed class SearchEffect {
    /** The search failed; the screen offers a retry. */
    object NetworkError : SearchEffect()
}
