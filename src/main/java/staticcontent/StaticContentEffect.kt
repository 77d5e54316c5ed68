package staticcontent

sealed class StaticContentEffect {
    /** The page could not be loaded; the screen hands over to the error screen. */
    object NetworkError : StaticContentEffect()
}
