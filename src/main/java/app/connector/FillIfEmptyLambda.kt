/*
 * Fills in missing rating and attributes on purchase options from a library index flow, and writes
 * the merged list into a shared reference. When invoked, it builds the index through AppGraph and
 * collects the flow with Collector. Errors raised by the flow are passed to onError.
 */
package app.connector

import app.di.AppDependencies

import app.di2.AppGraph

import app.library.LibraryItem

import content.models.Attribute

import content.models.PurchaseOption

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.FlowCollector

import kotlinx.coroutines.flow.catch

internal class FillIfEmptyLambda(
    private val onError: suspend (Throwable) -> Unit,
    private val target : Ref.ObjectRef<List<PurchaseOption>> ,
    private val items: List<PurchaseOption>
) : suspend (CoroutineScope, AppDependencies) -> Unit {

    override suspend fun invoke(
        cs: CoroutineScope,
        connector: AppDependencies
    ) {
        val detailsMapper = AppGraph.detailsMapper
        val service = connector.apiService

            // catch only handles exceptions thrown upstream of it, so a failure inside
            // Collector.emit still propagates.
            AppGraph.createLibraryIndex(connector.application, service)
                .asFlow(true)
                .catch { throwable ->
                    this@FillIfEmptyLambda.onError(throwable)
                }
                .collect(Collector(target,items))
    }

    private class Collector(
        private val target: Ref.ObjectRef<List<PurchaseOption>> ,
        private val items: List<PurchaseOption>,
    ) : FlowCollector<List<LibraryItem>> {

        /**
         * Each emission replaces target.element outright, so after collection it holds the list
         * built from the last index emitted.
         */
        override suspend fun emit(indexed: List<LibraryItem>) {
            // An item matches when the indexed id's string equals purchaseIdentifier, and the
            // first match wins; for example, id 42 matches "42".
            val assets = items.map { item ->
                val match = indexed.firstOrNull { indexedItem -> indexedItem.id.toString() == item.purchaseIdentifier }

                // Values missing on the item are taken from the matching indexed entry
                val rating = if (match != null && item.rating == null) {
                    match.rating?.value
                } else {
                    item.rating
                }
                val attributes = if (match != null && item.attributes == null) {
                    // Only a null attributes value is filled; an existing list, even an empty one,
                    // is kept.
                    match.attributes?.map { attribute -> Attribute(attribute.key, attribute.value) }
                } else {
                    item.attributes
                }

                item.copy(rating = rating, attributes = attributes)
            }

            target.element = assets
        }
    }
}
