/*
 * Serializable popularity and count statistics; every field is nullable and defaults to null.
 */
package remote.models

import kotlinx.serialization.Serializable

@Serializable
data class RemoteStatistics(
    val popularity: Float? = null,
    val estimatedRecentCount: Int? = null,
    val estimatedTotalCount: Int? = null
)
