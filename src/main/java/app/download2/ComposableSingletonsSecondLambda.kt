package app.download2

import androidx.compose.runtime.Composable
import app.ui.retry.RetryButton

/**
 * reloadAction is handed to RetryButton unchanged; this lambda adds no behaviour.
 */
val `ComposableSingletonsSecondLambda`: @Composable (() -> Unit) -> Unit = { reloadAction: () -> Unit ->
    RetryButton(reloadAction)
}
