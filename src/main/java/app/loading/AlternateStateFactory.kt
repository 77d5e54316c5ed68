/*
 * Acts as a no-argument factory that returns a new ComposableFactory on each call.
 */
package app.loading

import app.ui.render.ComposableFactory

object AlternateStateFactory: () -> Any {
    override operator fun invoke(): Any {
        return ComposableFactory()
    }
}
