/*
 * Serializes the action map to JSON with Gson and passes it to onAction as an OpenStructureAction.
 * When onAction is null, invoking does nothing.
 */
package gamedetails

import actions.OpenStructureAction
import ui.ColumnScope
import com.google.gson.Gson

// Action that sends the action data as JSON
internal class SendActionDataAction(
    private val onAction: ((ColumnScope) -> Unit)?,
    private val gson: Gson,
    private val actionData: Map<String, Any>
) : () -> Unit {
    override fun invoke() {
        if (onAction != null) {
            val jsonString = gson.toJson(actionData)
            onAction(OpenStructureAction(jsonString))
        }
    }
}
