package app.library.ui

import library.LibraryIntent
import actions.BaseAction

/**
 * Click handler for retry action on error screen.
 */
class RetryClickHandler(
    private val viewModel: LibraryViewModel,
    private val structure: String
) : BaseAction() {

    /**
     * Repeats the load the screen dispatches on first display.
     */
    override fun invoke() {
        viewModel.dispatch(LibraryIntent.LoadContent(structure))
    }
}
