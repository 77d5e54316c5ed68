/*
 * Closes the player by dispatching Finish to the view model each time it is invoked.
 */
package app.player

import player.PlayerAction

class ClosePlayerAction(
    private val viewModel: MusicPlayerViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.dispatch(PlayerAction.Finish)
    }
}
