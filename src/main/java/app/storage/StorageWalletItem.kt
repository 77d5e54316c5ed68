/*
 * Pairs a stored wallet item's numeric id with its stored article.
 */
package app.storage

data class StorageWalletItem(
    val id: Long,
    val article: StorageArticle,
)
