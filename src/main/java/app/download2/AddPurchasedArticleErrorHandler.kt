package app.download2

import kotlinx.coroutines.flow.FlowCollector

/** Catch handler that hands the error to [handleUserPermissionException]. */
internal class AddPurchasedArticleErrorHandler {

    suspend operator fun invoke(
        flowCollector: FlowCollector<Unit>,
        throwable: Throwable
    ) {
        // The collector is unused; nothing is emitted after the error.
        handleUserPermissionException(throwable, AddPurchasedArticleErrorFallback)
    }
}
