package app.paging

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.paging.compose.LazyPagingItems
import app.ui.retry.RetryButton

class RetryErrorLambda(val accountID: LazyPagingItems<Any>):
    Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(center: LazyItemScope, cell: Composer, changedBits: Int) {
        // Same retry action as the grid variant, but with no filling box.
        RetryButton(
            { accountID.retry() },
            cell,
            0
        )
    }
}
