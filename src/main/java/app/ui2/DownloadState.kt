/*
 * Holds the latest progress for each download id; it stays null until a progress update arrives.
 */
package app.ui2

data class DownloadState(
    val downloadsProgressMap: Map<Long,Int>? = null,
)
