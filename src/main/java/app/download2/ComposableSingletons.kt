package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * What runs while the splash shows with no configuration yet: the activity's MainViewModel is asked
 * once for the remote configuration, which then loads the app state.
 */
object ComposableSingletons {
    val lambda: @Composable () -> Unit = {
        val viewModel: MainViewModel = viewModel()
        val scope = rememberCoroutineScope()
        LaunchedEffect(Unit) { viewModel.fetchRemoteConfiguration(scope, true) }
    }
}
