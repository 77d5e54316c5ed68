/*
 * Finds the wallet row with the given download id and maps it to a WalletItem. It returns null
 * when none matches, and several matching rows make executeAsOneOrNull throw.
 */
package app.wallet3

import app.downloadmodel.WalletItem

internal class DownloadWalletItemFetcher(
    private val storage: DefaultUserWalletStorageSource,
    private val downloadId: Long
) {

    operator fun invoke(): WalletItem? {
        val row = storage.dao.findByDownloadId(downloadId).executeAsOneOrNull()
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
