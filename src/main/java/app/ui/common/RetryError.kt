package app.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.retry.RetryButton

/**
 * The retry row shown where a page failed to load; [fillCell] centres it in a box that fills its
 * cell (the grid form of the paging lambdas).
 */
@Composable
fun RetryError(onRetry: () -> Unit, fillCell: Boolean) {
    if (fillCell) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            RetryButton(onRetry)
        }
    } else {
        RetryButton(onRetry)
    }
}
