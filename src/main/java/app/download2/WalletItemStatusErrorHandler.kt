package app.download2

import kotlinx.coroutines.flow.FlowCollector

/** Catch handler that hands the error to [handleUserPermissionException]. */
internal class WalletItemStatusErrorHandler {

    suspend operator fun invoke(
        flowCollector: FlowCollector<Unit>,
        throwable: Throwable
    ) {
        // The collector argument is unused; nothing is emitted after the error.
        handleUserPermissionException(throwable, WalletItemStatusErrorFallback)
    }
}
