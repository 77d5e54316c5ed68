/*
 * Looks up the wallet item linked to a download id through the database repository and returns the
 * first item emitted.
 */
package app.store.downloaded

import app.di.AppDependencies
import app.di2.AppGraph
import app.wallet2.FetchWalletByDownloadIdCase
import app.downloadmodel.WalletItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull

internal class GetArticleByDownloadIdCoroutine(
    private val downloadId: Long,
) {
    suspend operator fun invoke(scope: CoroutineScope, context: AppDependencies): WalletItem? {
        println("Add Article To Wallet........")
        val mapper = AppGraph.mapper
        val databaseRepository = AppGraph.getDatabaseRepository(context.application, context.viewConfiguration, context.apiService)
        return FetchWalletByDownloadIdCase(databaseRepository)
            .invoke(downloadId)
            .catch {
                println("exception --> $it")
            }.firstOrNull()
    }

}
