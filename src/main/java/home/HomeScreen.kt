package home

import androidx.compose.foundation.layout.Box
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import parser.UrlParser
import ui.ColumnScope

/**
 * The home page: loads [structure] through [HomeViewModel] and renders it with [HomeScreenBody].
 * A failed load opens the error screen, whose retry loads it again ([ViewModelEffect]).
 */
@Composable
fun HomeScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    structure: String,
    onAction: ((ColumnScope) -> Unit)? = null,
) {
    val viewModel: HomeViewModel = viewModel(
        key = structure,
        factory = HomeViewModelFactory(structure, ViewModelEffect(navController, structure)),
    )
    val state by viewModel.state.collectAsState()
    // The tab name and index the home page's tab row shows (HomeActionHandler updates them).
    val searchQuery = rememberSaveable { mutableStateOf("") }
    val selectedIndex = rememberSaveable { mutableStateOf(0) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(structure) { OnActionLauncher(scope, onAction)() }
    val page = state.structure ?: return
    Box(modifier) {
        HomeScreenBody(
            UrlParser.parse(page),
            linkedMapOf("tabName" to searchQuery.value, "selectedTab" to selectedIndex.value),
            searchQuery,
            selectedIndex,
            onAction,
            navController,
        )
    }
}

/** The home tab destination (HomeTabEntry); the bottom sheet [scope] stays the host's. */
@Composable
fun HomeScreenContent(
    scope: ModalBottomSheetState,
    navController: NavHostController,
    structure: String,
    onAction: ((ColumnScope) -> Unit)?,
) {
    HomeScreenWrapper(navController, structure, Modifier, onAction)
}
