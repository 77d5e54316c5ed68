/*
 * A grid error cell: a full-size box holding a retry button whose action calls retry on the paging
 * items.
 */
package app.paging

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import app.ui.retry.RetryButton

class RetryErrorContentLambda(val accountID: LazyPagingItems<Any>) {
    @Composable
    operator fun invoke(center: LazyGridItemScope) {
        Box(Modifier.fillMaxSize()) {
            // retry() reruns the failed loads of accountID's paging data. The grid scope argument
            // is unused.
            RetryButton(
                { accountID.retry() }
            )
        }
    }
}
