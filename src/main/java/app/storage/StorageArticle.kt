/*
 * Holds a stored article's id, type, download id, state and package identifier.
 */
package app.storage

data class StorageArticle(
    val id: String,
    val type: String,
    val downloadId: Long,
    val state: Int,
    val packageIdentifier: String
)
