/*
 * A lazy-grid span function whose result never depends on the scope it is given.
 */
package app.paging

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Lets an item span two grid columns.
 */
class DefaultContentTypeLambda() : (LazyGridItemSpanScope) -> GridItemSpan {
    override  fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(2)
    }

    /**
     * One shared instance is enough, since invoke reads no state.
     */
    companion object {
        @JvmField
        val instance = DefaultContentTypeLambda()
    }
}
