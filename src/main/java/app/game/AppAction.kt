package app.game

import state.StateHolderFactory

/**
 * The application's StateHolderFactory, handed to the AsyncViewHost that MainApplication builds.
 */
class AppAction : StateHolderFactory
