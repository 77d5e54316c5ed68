/*
 * A fixed span function for lazy grids: whatever scope is passed, each item takes two columns.
 */
package app.paging

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Lets an item span two grid columns.
 */
class DefaultSpanLambda() : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(2)
    }

    /**
     * This is the reusable shared instance.
     */
    companion object {
        @JvmField
        val instance = DefaultSpanLambda()
    }
}
