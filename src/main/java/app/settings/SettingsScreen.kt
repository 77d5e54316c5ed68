/*
 * Hosts the settings screen. It builds a view model for the given structure and shows a progress
 * bar while loading. After that it parses the structure and renders it, with ActionHandler
 * handling its actions. Whenever the crash-reporting and analytics flags in the device settings
 * change, they are pushed to their services. The top bar title is read from the structure's
 * customProperties.
 */
package app.settings

import android.annotation.SuppressLint
import android.app.Activity
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.download2.getAppComponent
import app.download2.setAnalyticsOpen
import parser.UrlParser
import app.screens.AppTopBar
import app.screens.ProgressBar
import app.settings3.SettingsState
import app.ui.compose.DynamicStructure
import app.ui.UiHelpers
import com.microsoft.appcenter.crashes.Crashes
import com.evtetra.mca.MainApplication

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun SettingsScreen(
    navController: NavHostController,
    structure: String,
    application: MainApplication
) {
    // On failure, the factory's callback opens the error screen with a ReloadAction, so a retry
    // dispatches LoadContent for the same structure.
    val viewModel: SettingsViewModel = viewModel(
        factory = SettingsViewModelFactory(structure) { viewModel ->
            UiHelpers.navigateToErrorScreen(navController, ReloadAction(viewModel, structure))
        }
    )
    // Starts from a default SettingsState until the view model emits.
    val state by viewModel.state.collectAsState(SettingsState())

    var title by remember { mutableStateOf("") }

    // Returning early means the effects and the Scaffold below are not composed until loading
    // ends.
    if (state.isLoading) {
        ProgressBar()
        return
    }

    // Runs again only when the flag changes; a null flag leaves Crashes untouched.
    LaunchedEffect(key1 = state.deviceSettings.crashReportingEnabled) {
        val token = state.deviceSettings.crashReportingEnabled
        if (token != null) Crashes.setEnabled(token)
    }

    // Same pattern as above: a null analytics flag is skipped.
    LaunchedEffect(key1 = state.deviceSettings.analyticsEnabled) {
        val token = state.deviceSettings.analyticsEnabled
        if (token != null) application.setAnalyticsOpen(token)
    }
    Scaffold(
        topBar = {
            AppTopBar(navController = navController, title = title)
        },
        backgroundColor = MaterialTheme.colors.background,
        content = {
            val structureModel = state.structure?.let { UrlParser.parse(it) }
            structureModel?.let { model ->
                title = try {
                    // Any missing key or value of the wrong type falls back to an empty title.
                    // Assigning title recomposes the top bar with the new text.
                    model.data.get("customProperties").asJsonObject.get("title").asString
                } catch (e: Throwable) {
                    ""
                }

                // The screen must be hosted in an Activity, or this cast throws.
                val activity = LocalContext.current as Activity
                val component = activity.getAppComponent()
                val callback = ActionHandler(viewModel)

                DynamicStructure(
                    structure = model,
                    dynamicEngine = component,
                    extra = state,
                    onAction = callback,
                    navController = navController
                )
            }
        }
    )
}
