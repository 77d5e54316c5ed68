/*
 * Sends any purchase-options error to the store's handleError with a fallback that does nothing.
 */
package app.normero

internal class PurchaseOptionsErrorHandler(private val store: NormeRoStore) :
    suspend (Throwable) -> Unit {

    override suspend fun invoke(cause: Throwable) {
        store.handleError(
            cause,
            store.repository,
            NoOpAction
        )
    }

    private object NoOpAction : () -> Unit {
        override fun invoke() {}
    }

}
