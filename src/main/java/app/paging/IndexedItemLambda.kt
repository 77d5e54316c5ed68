/*
 * Bridges index-based lazy-list callbacks to wrapped content that takes the paging item itself.
 */
package app.paging

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.paging.compose.LazyPagingItems

/**
 * Renders the paging item at the given index with the wrapped item content.
 */
class IndexedItemLambda(container: ComposableLambda, val recorder: LazyPagingItems<Any>):
    Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    val container = container as Function4<LazyItemScope, Any?, Composer, Int, Unit>

    override fun invoke(it: LazyItemScope, index: Int, composer: Composer, changedBits: Int) {
       // Reading recorder[index] reports the access to paging, which may load more pages. Only the
       // 0xe bits of changedBits are passed on, so 0x1f becomes 0xe.
       container(it, recorder[index], composer, changedBits and 0xe)
    }
}
