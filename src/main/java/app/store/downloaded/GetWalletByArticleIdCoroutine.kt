/*
 * Fetches the wallet entry for an article id and a wallet id from the media source. When the fetch
 * emits null, it starts AddToUserWalletCoroutine on the IO dispatcher. A failure goes to the
 * channel's error handler with an EmptyState fallback.
 */
package app.store.downloaded

import app.di.AppDependencies
import app.di2.AppGraph
import app.game.runOnDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal class GetWalletByArticleIdCoroutine(
    private val articleId: String,
    private val walletId: String,
    private val store: ArticleStateChannel,
) {
    suspend operator fun invoke(scope: CoroutineScope, context: AppDependencies) {
        println("Add Article To Wallet........")
        val securityStore = AppGraph.getSession(scope)
        AppGraph.createMediaSource(context.application, context.viewConfiguration, context.apiService)
            .fetchArticleWallet(articleId, walletId)
            .catch {
                store.emitError(it, securityStore) {
                    store.articleChannel.tryEmit(ArticleState.EmptyState)
                }
                println("exception --> $it")
            }.collect {
                // No wallet entry yet: add the article to the user's wallet
                if (it == null) {
                    // Non-null entries are ignored. The new coroutine receives walletId in its
                    // user id position and null as its wallet id.
                    runOnDispatcher(Dispatchers.IO, AddToUserWalletCoroutine(articleId, walletId, null, store)::invoke)
                }

            }
    }

}
