/*
 * Fetches the wallet entry of one article as a flow. Each emitted entry gets its status replaced
 * by the given purchase state and is pushed to the shared channel as an update. A failure is
 * routed to the channel's error handling along with the session.
 */
package app.store.downloaded

import app.store.ViewAction
import app.di.AppDependencies
import app.di2.AppGraph
import app.downloadmodel.PurchaseState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class ArticleWalletUpdater(
    private val articleId: String,
    private val contentType: String,
    val channel: ArticleStateChannel,
    private val purchaseState: PurchaseState,
) {
    /**
     * Suspends until the wallet flow completes, because collect runs the whole flow.
     */
    suspend fun updateWalletStateByArticle(appScope: CoroutineScope, appDependencies: AppDependencies) {
        println("Updating Article Status........")
        val session = AppGraph.getSession(appScope)
        AppGraph.createMediaSource(
            appDependencies.application,
            appDependencies.viewConfiguration,
            appDependencies.apiService
        ).fetchArticleWallet(
            articleId,
            contentType,
        ).catch {
            // The empty lambda means that no job is cancelled by this error path.
            channel.emitError(it, session) {}
            println("exception --> $it")
        }.collect { updateGetWallet ->
            channel.articleChannel.tryEmit(
                ArticleState.UpdateArticleState(updateGetWallet?.copy(status = purchaseState.value))
            )
        }
    }
}
