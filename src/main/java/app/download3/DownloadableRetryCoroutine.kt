/*
 * Writes the given wallet item back with its status set to PurchaseState.Downloadable while
 * keeping its downloadId. Each call builds a cached store from the shared connector and collects
 * the update flow until it completes. Any exception from that flow goes to
 * handleUserPermissionException with a no-op action.
 */
package app.download3

import app.di2.AppGraph
import app.download2.handleUserPermissionException
import app.downloadmodel.PurchaseState
import app.downloadmodel.WalletItem
import app.structure.ConnectorHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

internal class DownloadableRetryCoroutine(
    private val item: WalletItem
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val detailMapper = AppGraph.mapper
        val application = ConnectorHolder.connector.application
        val apiService = ConnectorHolder.connector.apiService
        val repository = AppGraph.createCachedStore(
            application, ConnectorHolder.connector.driverFactory, apiService
        )
        // catch handles only errors raised by the update flow. After the handler returns, the flow
        // completes and invoke returns normally.
        repository.updateUserWalletItem(
            item.copy(status = PurchaseState.Downloadable.value)
        ).catch { throwable -> RetryErrorHandler()(this, throwable) }.collect(RetryCollector)
    }

    private object RetryCollector : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {}
    }

    private class RetryErrorHandler {
        suspend operator fun invoke(collector: FlowCollector<Unit>, throwable: Throwable) {
            handleUserPermissionException(throwable, RetryEmptyAction)
        }

        private object RetryEmptyAction : Function0<Unit> {
            override fun invoke() {}
        }
    }
}
