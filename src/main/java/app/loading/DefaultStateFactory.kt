/*
 * Acts as a no-argument factory that returns a new RenderFactory on each call.
 */
package app.loading

import app.ui.render.RenderFactory

object DefaultStateFactory: () -> Any {
    override operator fun invoke(): Any {
        return RenderFactory()
    }
}
