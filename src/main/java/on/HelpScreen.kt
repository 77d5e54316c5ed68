/*
 * Hosts the help screen. It creates a HelpViewModel for the given structure string and shows a
 * progress bar while the state is loading. Otherwise it parses the structure and renders it inside
 * a Scaffold whose top bar shows the structure's title. Actions from the rendered view go to
 * HelpActionHandler. A NavigateToStaticContent effect moves to the static-content route. A network
 * error moves to the error screen with a ReloadHelpTask for the same structure.
 */
package on

import app.ui.UiHelpers.navigateToErrorScreen
import parser.UrlParser
import android.annotation.SuppressLint
import android.app.Activity
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.navigation.NavHostController
import androidx.lifecycle.viewmodel.compose.viewModel
import help.HelpEffect
import help.HelpState
import app.main.collectEffectAsState
import app.download2.getAppComponent
import app.screens.ProgressBar as LoadingScreen
import app.screens.AppTopBar as TopBar
import app.ui.compose.DynamicStructure as StructureView

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun HelpScreen(
    navController: NavHostController,
    structure: String
) {
    // The factory callback receives the view model itself, so the retry task redispatches
    // LoadContent on this same instance.
    val viewModel: HelpViewModel = viewModel(
        factory = HelpViewModelFactory(structure) { viewModel ->
            navigateToErrorScreen(navController, ReloadHelpTask(viewModel, structure))
        }
    )

    val state by viewModel.state.collectAsState(HelpState())
    val effect by collectEffectAsState(viewModel.effects)
    val title = remember { mutableStateOf("") }

    // Returning early skips the effect, handler and Scaffold setup until loading finishes.
    if (state.isLoading) {
        LoadingScreen()
        return
    }

    // Keyed on effect, so navigation runs once per new effect value. For example,
    // NavigateToStaticContent with path "faq" navigates to "static-content/faq".
    LaunchedEffect(effect) {
        val value = effect
        if (value != null) {
            if (value is HelpEffect.NavigateToStaticContent) {
                navController.navigate("static-content/" + value.path)
            }
        }
    }

    val uriHandler = LocalUriHandler.current

    Scaffold(
        topBar = {
            TopBar(navController = navController, title = title.value)
        },
        backgroundColor = MaterialTheme.colors.primary,
    ) {
        val uiStructure = state.structure?.let { UrlParser.parse(it) }
        if (uiStructure != null) {
            // Writing the remembered title state lets the top bar recompose with it. It falls back
            // to empty when customProperties.title is missing or not a string.
            title.value = runCatching {
                uiStructure.data.get("customProperties").asJsonObject.get("title").asString
            }.getOrDefault("")
            // Requires the composition's context to be an Activity; the cast throws otherwise.
            val activity = LocalContext.current as Activity
            StructureView(
                uiStructure,
                getAppComponent(activity),
                extra = null,
                onAction = HelpActionHandler(uriHandler, viewModel),
                navController = navController,
            )
        }
    }
}
