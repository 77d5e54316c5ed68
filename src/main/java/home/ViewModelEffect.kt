package home

import androidx.navigation.NavHostController
import app.ui.UiHelpers

/**
 * ViewModel side-effect that configures the home screen's load failure action.
 */
class ViewModelEffect(
    private val scope: NavHostController,
    private val structure: String,
) : (HomeViewModel) -> Unit {

    override fun invoke(viewModel: HomeViewModel) {
        // The error screen gets an action that reloads this structure on this view model.
        UiHelpers.navigateToErrorScreen(
            scope,
            StructureSelectAction(viewModel, structure)
        )
    }
}
