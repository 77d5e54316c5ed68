package search.model

/** One-off results of a search load. */
sealed class SearchEffect {
    /** The load failed; the screen offers a retry. */
    object NetworkError : SearchEffect()
}
