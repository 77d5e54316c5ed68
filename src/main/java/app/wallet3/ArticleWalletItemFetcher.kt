/*
 * Looks up one wallet row by article id and content type and maps it field by field to a
 * WalletItem. It returns null when no row matches.
 */
package app.wallet3

import app.downloadmodel.WalletItem

internal class ArticleWalletItemFetcher(
    private val storage: DefaultUserWalletStorageSource,
    private val articleId: String,
    private val contentType: String
) {

    operator fun invoke(): WalletItem? {
        // executeAsOneOrNull throws if more than one row matches.
        val row = storage.dao.find(articleId, contentType).executeAsOneOrNull()
        return row?.let {
            WalletItem(
                articleId = it.articleId,
                contentType = it.contentType,
                downloadId = it.downloadId,
                status = it.status,
                packageIdentifier = it.packageIdentifier
            )
        }
    }
}
