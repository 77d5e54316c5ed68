/*
 * On click, finds the item data for the current page through getItemData and getIndexValue and
 * parses its text form as a JSON object. The result is passed to onItemSelected wrapped in
 * SourceAction.
 */
package app.games.herobanner

import ui.ColumnScope
import androidx.compose.runtime.MutableState
import actions.SourceAction
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

class ItemClickAction(
    private val onItemSelected: ((ColumnScope)-> Unit)?,
    private val page: MutableState<Int>,
    private val structure: yh.m_2): () -> Unit {
    override fun invoke() {
        // With no listener, the method returns before doing any lookup or parsing.
        val onItemSelected = onItemSelected ?: return
        val item = getItemData(structure, page, getIndexValue(page)).toString()
        // The item's toString text must be a JSON object, because parseToJsonElement and
        // jsonObject throw for any other text.
        val action = Json.parseToJsonElement(item).jsonObject
        onItemSelected(SourceAction(action))
    }
}
