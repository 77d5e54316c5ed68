/*
 * Serializes actionData to JSON with Gson and sends it inside an OpenStructureAction when onAction
 * is set.
 */
package app.filter

import ui.ColumnScope
import actions.OpenStructureAction
import com.google.gson.Gson

class SendActionDataLambda(private val onAction: ((ColumnScope) -> Unit)?, private val gson: Gson, private val actionData: Map<String, Any?>) :
    Function0<Unit> {
    override fun invoke() {
        if (onAction != null) {
            onAction.invoke(OpenStructureAction(gson.toJson(actionData)))
        }
    }
}
