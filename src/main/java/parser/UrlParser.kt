package parser

/**
 * Text helpers for server data.
 */
object UrlParser {
    /** The text shown for a failed call: the error's own message. */
    fun errorMessage(error: Throwable): String? = error.message
}
