package app.download2

import kotlinx.coroutines.flow.FlowCollector

/** Collector for [PurchasedArticleListUploader] that ignores every emitted value. */
internal object PurchasedArticleListNoOpCollector : FlowCollector<Unit> {
    /**
     * Values are discarded; collecting only drives the upstream flow to completion.
     */
    override suspend fun emit(value: Unit) {}
}
