/*
 * Opens a payment dialog for the subscription category that contains one of the given purchase
 * ids. invoke builds a library index from the dependency scope and runs it with forOptions false.
 * Failures go to BaseStore.handlePermissionException with no logout callback, and each emitted
 * list goes to the collector. The collector converts the options to domain form and builds a
 * catalog with groupByKey. It then picks the first option whose identifier is in ids and sends
 * OpenPaymentDialog with the values collected for that option's category.
 */
package app.store

import app.di.AppDependencies
import app.di2.AppGraph
import app.game.groupByKey
import app.game.getCategoryValue
import app.game.collectMatchingValues
import app.util.AppUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import presentation.BaseStore
import subscription.models.PurchasableSubscription

class FetchPurchasableSubscription(
    private val store: AppStore,
    private val ids: List<Long>,
) {

    suspend operator fun invoke(scope: AppDependencies) {
        val api = scope.apiService

        val errorHandler = PurchasableSubscriptionErrorHandler(store)

        val index = AppGraph.createLibraryIndex(scope.application, api)
        index(forOptions = false)
            .catch { errorHandler(it) }
            .collect(PurchasableSubscriptionCollector(store, ids))
    }

    private class PurchasableSubscriptionErrorHandler(private val store: AppStore) {
        suspend operator fun invoke(throwable: Throwable) {
            BaseStore.handlePermissionException(
                error = throwable,
                store = store.internalStore,
                logoutCallback = null,
                handler = {}
            )
        }
    }

    private class PurchasableSubscriptionCollector(
        private val store: AppStore,
        private val ids: List<Long>,
    ) : FlowCollector<List<PurchasableSubscription>> {

        override suspend fun emit(value: List<PurchasableSubscription>) {
            val activeOptions = value
                .map { AppUtils.toDomain(it) }

            val categoryCatalog = groupByKey(activeOptions)
            val matching = activeOptions.firstOrNull { option ->
                val purchaseIdentifier = option.purchaseIdentifier?.toLongOrNull()
                purchaseIdentifier != null && ids.contains(purchaseIdentifier)
            }
            // When no option matches, nothing is sent for this emission; each later emission is
            // checked again.
            if (matching != null) {
                val category = getCategoryValue(matching).orEmpty()
                val subscriptions = collectMatchingValues(category, categoryCatalog).toList()
                store.sendIntent(PurchaseAction.OpenPaymentDialog(paymentOptions = subscriptions, consumeOptions = emptyList(), articleId = ""))
            }
        }

    }
}
