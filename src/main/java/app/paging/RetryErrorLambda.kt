/*
 * The list-row counterpart of the grid retry cell, showing the button with no surrounding box.
 */
package app.paging

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import app.ui.retry.RetryButton

class RetryErrorLambda(val accountID: LazyPagingItems<Any>) {
    @Composable
    operator fun invoke(center: LazyItemScope) {
        // The action calls retry() on accountID, so failed page loads run again.
        RetryButton(
            { accountID.retry() }
        )
    }
}
