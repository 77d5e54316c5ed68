package app.splash

import actions.BaseAction

/**
 * A callback that does nothing.
 */
internal class SplashIdleCallback : BaseAction() {
    /**
     * Returns Unit rather than null, so callers get a non-null result.
     */
    override fun invoke() {
        return Unit
    }
}
