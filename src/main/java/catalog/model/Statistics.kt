/*
 * Holds popularity and estimated count figures, each null until it is set.
 */
package catalog.model

data class Statistics(
    var popularity: Int? = null,
    var estimatedRecentCount: Int? = null,
    var estimatedTotalCount: Int? = null,
    var audiobookCount: Int? = null
)
