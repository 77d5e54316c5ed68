/*
 * Fetches purchase options for one article from a PurchaseOptionsRepository built on the offline
 * queue, and returns whatever AppUtils.firstValue takes from the query flow. A failure in the
 * query is handled by emitting PaywallEventNone on the store and ending the flow without a value.
 */
package app.normero

import app.data.PurchaseOptionsRepository
import app.di.AppDependencies
import app.di2.AppGraph
import app.util.AppUtils
import content.models.ContentType
import content.models.PaymentOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import app.normero.PaywallEvent as AppAction

internal class FetchPurchaseOptionsContinuation(
    private val store: NormeRoStore,
    private val articleId: String,
    private val contentType: ContentType
) : suspend (CoroutineScope, AppDependencies) -> PaymentOptions? {

    override suspend fun invoke(scope: CoroutineScope, session: AppDependencies): PaymentOptions? {
        // A missing device id is sent as "0", because 0L is converted with toString.
        val deviceId = store.state.fetchDeviceId() ?: 0L
        val repository = PurchaseOptionsRepository(
            AppGraph.createOfflineQueue(session.application, session.driverFactory, session.projectDetails)
        )
        // Album, Track and Audiobook query with series = true; every other type passes null rather
        // than false.
        val series = when (contentType) {
            ContentType.Album, ContentType.Track, ContentType.Audiobook -> true
            else -> null
        }
        return AppUtils.firstValue(
            repository.query(
                id = articleId,
                series = series,
                contentType = contentType.value,
                deviceId = deviceId.toString()
            ).catch(FetchPurchaseOptionsErrorHandler(store))
        )
    }

    /**
     * Generic so it fits catch on a flow of any element type; it emits nothing, so the flow
     * completes empty after an error.
     */
    private class FetchPurchaseOptionsErrorHandler<T>(private val store: NormeRoStore) :
        suspend (FlowCollector<T>, Throwable) -> Unit {

        override suspend fun invoke(collector: FlowCollector<T>, e: Throwable) {
            store.eventFlow.tryEmit(AppAction.PaywallEventNone)
        }
    }
}
