/*
 * Writes the given wallet item back with status PurchaseState.Installable, keeping its downloadId
 * and other fields. Each call builds a cached store from the shared connector and collects the
 * update flow until it ends. Any exception from that flow is sent to handleUserPermissionException
 * with an action that does nothing.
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

internal class InstallableStateCoroutine(
    private val item: WalletItem
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val detailMapper = AppGraph.mapper
        val application = ConnectorHolder.connector.application
        val apiService = ConnectorHolder.connector.apiService
        val repository = AppGraph.createCachedStore(
            application, ConnectorHolder.connector.driverFactory, apiService
        )
        // collect suspends the caller until the update flow completes or its error has been
        // handled.
        repository.updateUserWalletItem(
            item.copy(status = PurchaseState.Installable.value)
        ).catch { throwable -> InstallableErrorHandler()(this, throwable) }.collect(InstallableCollector)
    }

    /**
     * Discards every value, since only the update's completion or failure matters to invoke.
     */
    private object InstallableCollector : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {}
    }

    private class InstallableErrorHandler {
        suspend operator fun invoke(collector: FlowCollector<Unit>, throwable: Throwable) {
            handleUserPermissionException(throwable, InstallableEmptyAction)
        }

        private object InstallableEmptyAction : Function0<Unit> {
            override fun invoke() {}
        }
    }
}
