package app.player

import actions.ToggleEnabledAction
import core.UiAction
import player.PlayerAction

class PlayerDismissAction(
    private val onDismiss: ((UiAction) -> Unit)?,
    private val playerViewModel: MusicPlayerViewModel
) : Function0<Unit> {
    override fun invoke() {
        // Sends ToggleEnabledAction(true) before Finish; with no callback, only Finish is
        // dispatched.
        onDismiss?.invoke(ToggleEnabledAction(true))
        playerViewModel.dispatch(PlayerAction.Finish)
    }
}
