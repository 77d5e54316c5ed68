/*
 * A lazy-grid span function that gives every item the same two-column span and ignores the scope.
 */
package app.paging

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Lets an item span two grid columns.
class DefaultKeyLambda() : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(2)
    }

    /**
     * One shared instance serves all callers.
     */
    companion object {
        @JvmField
        val instance = DefaultKeyLambda()
    }
}
