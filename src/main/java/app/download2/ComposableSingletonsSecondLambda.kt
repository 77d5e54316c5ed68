package app.download2

import androidx.compose.runtime.Composable
import app.ui.NoInternetScreen

/**
 * reloadAction is handed to NoInternetScreen unchanged; this lambda adds no behaviour.
 */
val `ComposableSingletonsSecondLambda`: @Composable (() -> Unit) -> Unit = { reloadAction: () -> Unit ->
    NoInternetScreen(reloadAction)
}
