/*
 * Holds a newsletter email identifier as a Long, compared by value.
 */
package newsletter

data class NewsLetterEmailId(
    val emailId: Long
)
