package staticcontent

sealed class StaticContentIntent {
    /** Loads the static page named [structure] (sent at start and again by the error screen's retry). */
    data class Fetch(val structure: String) : StaticContentIntent()
}
