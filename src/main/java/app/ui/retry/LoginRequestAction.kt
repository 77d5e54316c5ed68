/*
 * When invoked, redispatches LoadContent with the stored structure to the given view model, so the
 * favourites load is retried.
 */
package app.ui.retry

import actions.BaseAction
import favorites.FavoritesAction

class LoginRequestAction(
    private val viewModel: FavoritesViewModel,
    private val structure: String
) : BaseAction() {
    override operator fun invoke() {
        viewModel.dispatch(FavoritesAction.LoadContent(structure))
    }
}
