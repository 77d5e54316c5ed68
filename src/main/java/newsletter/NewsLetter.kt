package newsletter

/**
 * Wraps a single Long email id and carries no other fields.
 */
data class NewsLetter(
    val emailId: Long
)
