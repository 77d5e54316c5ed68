/*
 * Writes the given wallet item back as PurchaseState.Downloadable with its downloadId cleared to
 * null. It goes through a cached store built from the shared connector on every call. The update
 * flow is collected until it completes, and exceptions from it are passed to
 * handleUserPermissionException with an empty action.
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

internal class DownloadableStateCoroutine(
    private val item: WalletItem
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val detailMapper = AppGraph.mapper
        val application = ConnectorHolder.connector.application
        val apiService = ConnectorHolder.connector.apiService
        val repository = AppGraph.createCachedStore(
            application, ConnectorHolder.connector.driverFactory, apiService
        )
        // Unlike DownloadableRetryCoroutine, this copy also sets downloadId to null; all other
        // fields carry over unchanged.
        repository.updateUserWalletItem(
            item.copy(downloadId = null, status = PurchaseState.Downloadable.value)
        ).catch { throwable -> DownloadableErrorHandler()(this, throwable) }.collect(DownloadableCollector)
    }

    private object DownloadableCollector : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {}
    }

    /**
     * Receives the catch block's collector but emits nothing to it, so a handled error yields no
     * values downstream.
     */
    private class DownloadableErrorHandler {
        suspend operator fun invoke(collector: FlowCollector<Unit>, throwable: Throwable) {
            handleUserPermissionException(throwable, DownloadableEmptyAction)
        }

        private object DownloadableEmptyAction : Function0<Unit> {
            override fun invoke() {}
        }
    }
}
