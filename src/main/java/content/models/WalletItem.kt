/*
 * Pairs an Article with its own Long id, separate from the Article's String id.
 */
package content.models

data class WalletItem(
    val id: Long,
    val article: Article,
)
