package app.store

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/** A request that emits its results into the collector it is given. */
fun interface ColdRequest<T> {
    suspend operator fun invoke(collector: FlowCollector<T>)
}

/** A cold flow: each collector runs [request] anew. */
fun <T> ColdFlow(request: ColdRequest<T>): Flow<T> = flow { request(this) }
