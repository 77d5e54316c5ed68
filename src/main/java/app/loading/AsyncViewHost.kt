package app.loading

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import actions.ActionDispatcher
import catalog.model.UIStructure
import app.structure.StructureSource
import app.ui.renderer.StructureRenderer
import kotlinx.coroutines.flow.MutableStateFlow
import scope.Callback
import state.StateHolderFactory
import ui.ColumnScope

class AsyncViewHost(
    val loadingView: (@Composable () -> Unit) = LoadingComposables.loadingContent,
    val errorView: (@Composable ((() -> Unit)) -> Unit) = LoadingComposables.errorContent,
    val config: StructureSource? = null,
    val resolver: StructureRenderer? = null,
    val store: Callback? = null,
    stateHolderFactory: StateHolderFactory? = null,
) {
    val alternateLazy = lazy(initializer = DefaultStateFactory)

    /**
     * AlternateStateFactory supplies a ComposableFactory here, which resolve() uses as the
     * built-in renderer.
     */
    private val stateLazy = lazy(initializer = AlternateStateFactory)

    val stateHolder = MutableStateFlow<Any?>(null)

    /**
     * Created on first use and bound to this host.
     */
    private val actionDispatcherLazy = lazy { ActionDispatcher(this) }

    // Uses the supplied resolver first and falls back to the built-in one; null when neither knows
    // the structure's template.
    fun resolve(structure: UIStructure): (@Composable (Modifier, Any?, (ColumnScope) -> Unit) -> Unit)? {
        val defineNodeAsRenderFunc = resolver?.create(structure)
        if (defineNodeAsRenderFunc != null) return defineNodeAsRenderFunc

        // Fallback path. The factory result is built once, on the first fallback, and must
        // implement StructureRenderer or this cast throws ClassCastException.
        val defineNodeAsRenderFuncB = (stateLazy.value as StructureRenderer).create(structure)
        return defineNodeAsRenderFuncB
    }

}
