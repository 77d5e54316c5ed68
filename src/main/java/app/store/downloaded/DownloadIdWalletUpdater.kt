/*
 * Does the same work as the article based updater, but looks the wallet entry up by download id
 * through the database repository. Each entry is posted to the channel with its status overridden
 * by the given purchase state.
 */
package app.store.downloaded

import app.store.ViewAction
import app.di.AppDependencies
import app.di2.AppGraph
import app.downloadmodel.PurchaseState
import app.wallet2.FetchWalletByDownloadIdCase
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class DownloadIdWalletUpdater(
    private val downloadId: Long,
    private val channel: ArticleStateChannel,
    private val purchaseState: PurchaseState,
) {
    suspend fun updateWalletStateDownloadId(appDependencies: AppDependencies) {
        println("Updating Article Status........")
        FetchWalletByDownloadIdCase(
            AppGraph.getDatabaseRepository(
                appDependencies.application,
                appDependencies.viewConfiguration,
                appDependencies.apiService,
            ),
        ).invoke(
            downloadId,
        ).catch {
            // Unlike the article path, a failure is only printed here and never reaches the
            // channel. The flow then ends without an update.
            println("exception --> $it")
        }.collect { updateGetWallet ->
            channel.articleChannel.tryEmit(
                ArticleState.UpdateArticleState(updateGetWallet?.copy(status = purchaseState.value))
            )
        }
    }
}
