/*
 * When invoked, fetches a structure from baseUrl and path, serialises its data with Gson and hands
 * it to the callback as an OpenStructureAction.
 */
package app.games.herobanner

import actions.OpenStructureAction
import app.ui.render.fetchStructure
import catalog.model.UIStructure
import com.google.gson.Gson

internal class ParseJsonAction(
    private val baseUrl: String,
    private val path: String,
    val structure: UIStructure,
    private val callback: ((AppAction) -> Unit)?
) : () -> Unit {
    override fun invoke() {
        val data = fetchStructure(baseUrl, path, structure).data
        // With a null callback the fetch still runs, but its result is discarded.
        callback?.invoke(
            OpenStructureAction(
                Gson().toJson(data) ?: ""
            )
        )
    }
}
