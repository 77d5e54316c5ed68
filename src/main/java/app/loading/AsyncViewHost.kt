package app.loading

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import actions.ActionDispatcher
import catalog.model.UIStructure
import resolver.ViewResolver
import source.StructureSource
import state.ContentScope
import state.StateHolderFactory
import state.StateStore

class AsyncViewHost(
    val loadingView: (@Composable () -> Unit) = LoadingComposables.loadingContent,
    val errorView: (@Composable ((() -> Unit)) -> Unit) = LoadingComposables.errorContent,
    val config: StructureSource? = null,
    val resolver: ViewResolver? = null,
    val store: StateStore? = null,
    stateHolderFactory: StateHolderFactory? = null,
) {
    private val alternateLazy = lazy(initializer = DefaultStateFactory)

    /**
     * AlternateStateFactory supplies a ComposableFactory here, which resolve() uses as the
     * built-in resolver.
     */
    private val stateLazy = lazy(initializer = AlternateStateFactory)

    private val stateHolder = te.a_2.b(null)

    /**
     * Created on first use and bound to this host.
     */
    private val actionDispatcherLazy = lazy { ActionDispatcher(this) }

    // Uses the supplied resolver first and falls back to the built-in one.
    fun resolve(structure: UIStructure): @Composable ((Modifier, Any, (ContentScope.() -> Unit)) -> Unit) {
        val defineNodeAsRenderFunc = resolver?.resolve(structure)
        if (defineNodeAsRenderFunc != null) return defineNodeAsRenderFunc

        // Fallback path. The factory result is built once, on the first fallback, and must
        // implement ViewResolver or this cast throws ClassCastException.
        val defineNodeAsRenderFuncB = (stateLazy.value as ViewResolver).resolve(structure)
        return defineNodeAsRenderFuncB
    }

}
