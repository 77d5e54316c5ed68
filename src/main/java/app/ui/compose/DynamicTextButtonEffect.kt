/*
 * Suspending effect that runs only when both a navigation controller and a view host are present:
 * it runs the host's store if there is one, then fires the host's alternate value as a
 * RenderFactory.
 */
package app.ui.compose

import androidx.navigation.NavHostController
import app.loading.AsyncViewHost
import catalog.model.UIStructure
import app.ui.render.RenderFactory

suspend fun DynamicTextButtonEffect(
    navController: NavHostController?,
    state: AsyncViewHost?,
    structure: UIStructure
) {
    if (navController == null) {
        return
    }
    if (state == null) {
        return
    }
    val variableToken = structure.data
    val store = state.store
    store?.run()
    val alternate = state.alternateLazy.value
    (alternate as RenderFactory).fire()
}
