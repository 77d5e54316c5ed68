package home

import actions.BaseAction
import app.home.HomeAction

/**
 * Action that asks [viewModel] to load the content of [structure].
 */
class StructureSelectAction(
    private val viewModel: HomeViewModel,
    private val structure: String,
) : BaseAction() {

    override fun invoke() {
        // Each call dispatches a new LoadContent for the same structure.
        viewModel.dispatch(HomeAction.LoadContent(structure))
    }
}
