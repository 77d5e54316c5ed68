package profile.ui

import navigation.NavigationAction

/**
 * Callable as a plain () -> Unit, so it can be passed wherever a click lambda is expected.
 */
class ProfileActionHandler(val onEvent: (NavigationAction) -> Unit) : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
