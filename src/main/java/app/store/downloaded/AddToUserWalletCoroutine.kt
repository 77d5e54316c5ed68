/*
 * Adds an article to a wallet. It builds a transaction store from the app dependencies, calls it
 * with the article, user and wallet ids, and collects the resulting flow, logging each emitted
 * item.
 */
package app.store.downloaded

import app.di.AppDependencies
import app.di2.AppGraph
import graph.createTransactionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

internal class AddToUserWalletCoroutine(
    private val articleId: String,
    private val userId: String,
    private val walletId: String?,
    private val store: ArticleStateChannel
) {
    suspend operator fun invoke(scope: CoroutineScope, context: AppDependencies) {
        println("Add Article To Wallet........")
        val securityStore = AppGraph.getSession(scope)
        val factory = context.application.createTransactionStore(context.viewConfiguration, context.apiService)
        factory(articleId, false, userId, walletId)
            .catch {
                // A failure goes to the channel's error handler along with the current session and
                // a fallback that resets the article state to EmptyState.
                store.emitError(it, securityStore) {
                    store.articleChannel.tryEmit(ArticleState.EmptyState)
                }
                println("exception --> $it")
            }.collect {
                println("Item Added -->")
            }
    }

}
