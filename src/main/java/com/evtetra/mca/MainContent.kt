/*
 * Chooses what the main screen body shows from the app state, inside a box padded by the
 * scaffold's top and bottom insets. When a config structure exists, it updates the navigation host
 * state and hands MainActivity.let the config, version update, dialog flag and a splash setter.
 * Otherwise a failed start shows a retry screen, and any other case shows the splash.
 */
package com.evtetra.mca

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import analytics.AnalyticsListener
import app.download2.ComposableSingletons
import app.download2.MainViewModel
import app.splash.SplashContent
import app.store.AppState
import app.ui.retry.RetryButton as ErrorScreen
import kotlinx.coroutines.CoroutineScope
import unnamed.ConfigNavHostState
import unnamed.getConfigNavHostState

@OptIn(ExperimentalMaterialApi::class)
class MainContent(
    private val innerPadding: PaddingValues,
    private val activity: MainActivity,
    private val scaffoldState: ModalBottomSheetState,
    private val viewModel: MainViewModel,
    private val splashVisible: MutableState<Boolean>,
    private val uiState: State<AppState>,
    private val navHostState: MutableState<ConfigNavHostState?>,
    private val dialogState: MutableState<AnalyticsListener?>,
    private val coroutineScope: CoroutineScope
) {
    @Composable
    operator fun invoke() {
        // Only vertical insets are applied. Start and end padding from innerPadding are ignored.
        Box(
            modifier = Modifier.padding(
                top = innerPadding.calculateTopPadding(),
                bottom = innerPadding.calculateBottomPadding()
            )
        ) {
            // Branch order matters: a loaded config wins even if appInitiationFailed is also set.
            if (uiState.value.configStructure != null) {
                navHostState.value = getConfigNavHostState(uiState.value.configStructure)
                // True whenever any listener is stored, whatever its kind.
                val dialogShown = dialogState.value != null
                // Non-null here because the branch condition just checked it.
                val config = uiState.value.configStructure!!
                val structure = uiState.value.versionUpdate
                // Keyed on the state object, so the setter is rebuilt only if a different
                // MutableState is passed.
                val onSplashChanged = remember(splashVisible) { BooleanStateSetter(splashVisible) }
                MainActivity.let(
                    activity,
                    dialogShown,
                    config,
                    structure,
                    scaffoldState,
                    viewModel,
                    onSplashChanged
                )
            } else if (uiState.value.appInitiationFailed) {
                ErrorScreen(ReloadSubscriptionAction(viewModel, coroutineScope))
            } else {
                SplashContent(ComposableSingletons.lambda)
            }
        }
    }

}
