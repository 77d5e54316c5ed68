package app.ui.artist

import actions.ShareTextAction
import catalog.mapping.articleFromJson
import com.google.gson.JsonObject
import ui.ColumnScope

/**
 * Share press of the details banner: sends a share action for the item read from [element], with
 * the same fixed source labels as the banner's favorite actions. Nothing is sent without a handler.
 */
class ShareClickHandler(
    private val onEvent: ((ColumnScope) -> Unit)?,
    private val element: JsonObject,
) : () -> Unit {
    override fun invoke() {
        onEvent?.invoke(ShareTextAction("Home Page", "HERO", articleFromJson(element)))
    }
}
