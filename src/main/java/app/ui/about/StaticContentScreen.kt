/*
 * Screen that loads a static content structure through StaticContentViewModel and shows it in a
 * Scaffold with a top bar. While state.isLoading is true, it draws only a progress bar. After
 * loading, it parses the article into a structure and takes the title from the first substructure.
 * A network error sends the user to the error screen, which carries a RetryAction.
 */
package app.ui.about

import android.app.Activity
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.compose.runtime.collectAsState
import app.ui.compose.DynamicStructure
import app.screens.AppTopBar
import app.ui.UiHelpers
import androidx.compose.ui.Modifier
import app.screens.ProgressBar
import app.download2.getAppComponent
import parser.UrlParser
import staticcontent.StaticContentState

@Composable
fun StaticContentScreen(
    navController: NavHostController,
    structure: String,
) {
    // The factory is used only when no view model exists yet for this owner, so the structure and
    // callback passed on first composition stay in effect.
    val viewModel: StaticContentViewModel =
        viewModel(factory = StaticContentViewModelFactory(structure) {
            UiHelpers.navigateToErrorScreen(navController, RetryAction(it, structure))
        })
    // The empty StaticContentState is shown until the store emits its first state.
    val state by viewModel.state.collectAsState(StaticContentState())
    // The title is saveable, so it survives configuration changes; it stays empty until the
    // content sets it.
    val title = rememberSaveable(init = EmptyStringProvider)
    if (state.isLoading) {
        ProgressBar()
        return
    }
    Scaffold(
        topBar = {
            AppTopBar(
                navController = navController,
                title = title.value
            )
        },
        backgroundColor = MaterialTheme.colors.background,
        content = { contentPadding ->
            val article = state.article
            val structureUi = article?.let { UrlParser.parse(it) }
            if (structureUi != null && structureUi.substructures.isNotEmpty()) {
                // Set during composition from the first substructure's "title" entry; the title is
                // empty when that entry is absent.
                title.value = (structureUi.substructures[0].data["title"]?.asString).orEmpty()
                // Requires the composition's context to be an Activity, because getAppComponent is
                // given an Activity.
                val localContext = LocalContext.current as Activity
                val architectureComponent = getAppComponent(localContext)
                DynamicStructure(
                    structureUi,
                    architectureComponent,
                    Modifier,
                    null,
                    IgnoreArgLambda,
                    navController
                )
            }
        }
    )
}
