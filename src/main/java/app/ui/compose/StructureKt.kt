package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch
import app.loading.AsyncViewHost
import ui.ColumnScope
import androidx.navigation.NavHostController
import app.ui.render.CompositionLocals.LocalClickHandler
import app.ui.render.LocalAsyncViewHost
import app.ui.render.CompositionLocals.LocalNavController
import app.ui.render.fetchStructure
import catalog.model.ScreenSlot
import catalog.model.UIStructure

/**
 * Loads the structure at [structureUrl] through the engine from [LocalAsyncViewHost] and renders it by state:
 * nothing at first, [loadingView] while loading, the structure's content when ready,
 * and [errorView] with a retry callback on failure.
 */
@Composable
fun StructureFromUrl(
    structureUrl: String,
    modifier: Modifier = Modifier,
    extra: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null,
    loadingView: @Composable () -> Unit = LocalAsyncViewHost.current?.loadingView ?: { },
    errorView: @Composable (() -> Unit) -> Unit = LocalAsyncViewHost.current?.errorView ?: { _ -> },
) {
    // Starts Empty, so nothing renders until fetchStructure reports a slot.
    val state = remember { mutableStateOf<ScreenSlot>(ScreenSlot.Empty) }
    val scope = rememberCoroutineScope()
    val asyncHost = LocalAsyncViewHost.current
    // The key is constant, so the load runs once per entry into composition. A later structureUrl
    // change does not reload.
    LaunchedEffect(true) {
        // Without an engine the state stays Empty and nothing is shown.
        asyncHost?.let { engine ->
            engine.fetchStructure(structureUrl, StateSetterCoroutine(state))
        }
    }
    when (state.value) {
        ScreenSlot.Empty -> { }
        ScreenSlot.Loading -> loadingView()
        is ScreenSlot.Composable ->
            // The page's name (its structure url) is what the screens below read as its "title".
            CompositionLocalProvider(LocalClickHandler provides mapOf("title" to structureUrl)) {
                (state.value as ScreenSlot.Composable).content?.invoke(modifier, extra, onAction ?: {})
            }
        // Hidden is the failure case. The retry uses the remembered scope, so it is cancelled when
        // this leaves the composition.
        ScreenSlot.Hidden -> errorView {
            scope.launch {
                asyncHost?.let { engine ->
                    engine.fetchStructure(structureUrl, StateSetterCoroutine(state))
                }
            }
        }
    }
}

/**
 * Provides [dynamicEngine] and [navController] to the composition and renders [structure] with them.
 */
@Composable
fun DynamicStructure(
    structure: UIStructure,
    dynamicEngine: AsyncViewHost,
    modifier: Modifier = Modifier,
    extra: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null,
    navController: NavHostController? = null,
) {
    // Read so that the structure recomposes when the engine's state changes.
    val theme = dynamicEngine.stateHolder.collectAsState().value
    // navController may be null and is provided as is.
    CompositionLocalProvider(
        LocalAsyncViewHost provides dynamicEngine,
        LocalNavController provides navController,
    ) {
        StaticStructure(structure, modifier, extra, onAction)
    }
}

/** Renders [structure] with the engine from [LocalAsyncViewHost]; renders nothing without one. */
@Composable
fun StaticStructure(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    extra: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null,
) {
    val host = LocalAsyncViewHost.current
    // Null when there is no host or the host cannot resolve the structure, and then nothing
    // renders.
    val slot = host?.resolve(structure)
    slot?.invoke(modifier, extra, onAction ?: {})
}
