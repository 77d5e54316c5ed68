package app.download2

import kotlinx.coroutines.flow.FlowCollector

/** Catch handler for [PurchasedArticleListUploader] that hands the error to
 *  [handleUserPermissionException]. */
internal class PurchasedArticleListErrorHandler {

    suspend operator fun invoke(
        flowCollector: FlowCollector<Unit>,
        throwable: Throwable
    ) {
        // The collector argument is unused here; nothing is emitted after an upload error.
        handleUserPermissionException(throwable, PurchasedArticleListErrorFallback)
    }
}
