/*
 * Holds an optional popularity score and estimated recent and total counts.
 */
package content.models

data class Statistics(
    val popularity: Float? = null,
    val estimatedRecentCount: Int? = null,
    val estimatedTotalCount: Int? = null
)
