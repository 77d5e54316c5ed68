/*
 * Passes an enabled ToggleEnabledAction to the dismiss callback, then dispatches Finish. The
 * Finish step also runs when there is no callback.
 */
package app.player

import actions.ToggleEnabledAction
import ui.ColumnScope
import player.PlayerAction

class PlayerDismissAction(
    private val onDismiss: ((ColumnScope) -> Unit)?,
    private val playerViewModel: MusicPlayerViewModel
) : Function0<Unit> {
    override fun invoke() {
        onDismiss?.invoke(ToggleEnabledAction(true))
        playerViewModel.dispatch(PlayerAction.Finish)
    }
}
