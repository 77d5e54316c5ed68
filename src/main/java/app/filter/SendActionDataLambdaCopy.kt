/*
 * Behaves the same as SendActionDataLambda: it converts actionData to JSON via Gson and dispatches
 * OpenStructureAction if onAction exists.
 */
package app.filter

import ui.ColumnScope
import actions.OpenStructureAction
import com.google.gson.Gson

class SendActionDataLambdaCopy (private val onAction: ((ColumnScope) -> Unit)?, private val gson: Gson, private val actionData: Map<String, Any?>) :
    Function0<Unit> {
    override fun invoke() {
        if (onAction != null) {
            onAction.invoke(OpenStructureAction(gson.toJson(actionData)))
        }
    }
}
