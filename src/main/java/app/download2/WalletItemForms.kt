package app.download2

import app.downloadmodel.WalletItem
import app.favorites.local.UserWalletManager
import catalog.model.ArticleModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** Extension form of updateDownloadStatus(downloadItem, article). */
fun WalletItem.updateDownloadStatus(article: ArticleModel?) = updateDownloadStatus(this, article)

/** Extension form of isDownloadInProgress(item). */
fun WalletItem?.isDownloadInProgress(): Boolean = isDownloadInProgress(this)

/** The wallet row of this chapter as [repository] reports it; nothing without a repository. */
fun ArticleModel.chapterFlow(repository: UserWalletManager?): Flow<WalletItem> =
    repository?.walletItemFlow(id ?: "", contentType ?: "") ?: emptyFlow()
