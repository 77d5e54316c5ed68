package content.models

/**
 * All fields default to null, so a rating can be wholly absent.
 */
data class UserRating(
    val ratingAverage: Float? = null,
    /** Total number of ratings this app has */
    val ratingCount: Int? = null,
    /** Individual rating for this app */
    val givenScore: Int? = null
)
