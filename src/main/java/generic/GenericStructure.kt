package generic

import actions.NavigateAction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.StaticStructure
import app.ui.render.LocalStructure
import app.ui.render.CompositionLocals.LocalStructureName
import app.ui.render.CompositionLocals.LocalStructureParams
import app.ui.render.getScrollable
import app.screens.ProgressBar as ProfileContent
import catalog.model.UIStructure
import ui.ColumnScope
import parser.UrlParser

/**
 * Generic structure renderer composable.
 *
 * Loads a structure through [GenericViewModel] and renders the structure held in its state.
 * Shows a loading indicator while the structure is loading.
 *
 * @param structure The [UIStructure] of the caller
 * @param modifier Modifies the layout behavior of the structure
 * @param data Structure parameters map with "name" and optional "params"
 * @param onNavigate Callback for navigation events
 */
@Composable
fun RenderStructure(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onNavigate: ((ColumnScope) -> Unit)? = null
) {
    // data must be a non-null Map with a String "name"; the default null, or any other type, fails
    // this cast.
    val params = data as Map<String, Any?>

    // The factory runs only when no GenericViewModel exists yet in this owner, so later params or
    // onNavigate values never reach an existing view model. On a load error, navigation gets an
    // action that reloads through that same view model.
    val vm: GenericViewModel = viewModel(
        factory = GenericViewModelFactory(
            params,
            onError = { vm ->
                onNavigate?.invoke(
                    NavigateAction(LoadPageAction(vm, params))
                )
            }
        )
    )
    val state by vm.state.collectAsState()
    // A missing or non-map "params" becomes null here instead of throwing.
    val pageParams = runCatching { params["params"] as Map<String, Any?> }.getOrNull()
    if (state.isLoading) {
        ProfileContent()
    } else {
        val structureData = state.structure
        // Nothing is rendered when loading has finished without a structure.
        if (structureData != null) {
            CompositionLocalProvider(
                LocalStructureName provides params["name"] as String,
                LocalStructureParams provides pageParams,
                LocalStructure provides UrlParser.parse(structureData)
            ) {
                // Scrollable structures fill the available size; others keep only the caller's
                // modifier.
                if (UrlParser.parse(structureData).getScrollable() == true) {
                    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                        StaticStructure(UrlParser.parse(structureData), modifier, state, onNavigate)
                    }
                } else {
                    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
                        StaticStructure(UrlParser.parse(structureData), modifier, state, onNavigate)
                    }
                }
            }
        }
    }
}
