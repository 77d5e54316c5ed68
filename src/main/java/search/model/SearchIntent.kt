package search.model

/** What the search suggestions screen asks its store to do. */
sealed class SearchIntent {
    /** Loads the structure at [url] for [query]. */
    data class Load(val url: String, val query: String) : SearchIntent()
}
