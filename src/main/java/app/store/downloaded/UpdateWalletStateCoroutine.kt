/*
 * Saves a changed wallet item through the cached store's updateUserWalletItem and waits for the
 * resulting flow to complete, discarding its values. Errors go to the channel's handler together
 * with the session and a fallback that resets the state to EmptyState.
 */
package app.store.downloaded

import app.di.AppDependencies
import app.di2.AppGraph
import app.downloadmodel.WalletItem
import graph.createCachedStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal class UpdateWalletStateCoroutine(
    private val wallet: WalletItem,
    private val store: ArticleStateChannel,
) {
    suspend operator fun invoke(scope: CoroutineScope, context: AppDependencies) {
        val securityStore = AppGraph.getSession(scope)
        println("Updating Article Status........")
        val flow = context.application
            .createCachedStore(context.viewConfiguration, context.apiService)
            .updateUserWalletItem(wallet)
        flow.catch {
            store.emitError(it, securityStore) {
                store.articleChannel.tryEmit(ArticleState.EmptyState)
            }
            println("exception --> $it")
        }.collect {}
    }

}
