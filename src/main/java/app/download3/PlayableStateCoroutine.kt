/*
 * Writes the given wallet item back as PurchaseState.Playable with downloadId set to null. It uses
 * a cached store built from the shared connector on each call. The update flow is collected to
 * completion, and exceptions from it go to handleUserPermissionException with an empty action.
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

internal class PlayableStateCoroutine(
    private val item: WalletItem
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val detailMapper = AppGraph.mapper
        val application = ConnectorHolder.connector.application
        val apiService = ConnectorHolder.connector.apiService
        val repository = AppGraph.createCachedStore(
            application, ConnectorHolder.connector.driverFactory, apiService
        )
        repository.updateUserWalletItem(
            item.copy(downloadId = null, status = PurchaseState.Playable.value)
        ).catch { throwable -> PlayableErrorHandler()(this, throwable) }.collect(NoopCollector)
    }

    private object NoopCollector : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {}
    }

    /**
     * Only exceptions raised by the update flow reach this handler, because catch sits upstream of
     * NoopCollector, which itself never throws.
     */
    private class PlayableErrorHandler {
        suspend operator fun invoke(collector: FlowCollector<Unit>, throwable: Throwable) {
            handleUserPermissionException(throwable, EmptyErrorAction)
        }

        private object EmptyErrorAction : Function0<Unit> {
            override fun invoke() {}
        }
    }
}
