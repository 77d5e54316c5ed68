/*
 * Reads the article object and the template string from a UIStructure's JSON and rewraps the
 * article alone under itemData. The new structure is then rendered by searchItem. Any read failure
 * is swallowed: no article means nothing is drawn, and no template means an empty string.
 */
package app.library.ui

import ui.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import catalog.model.UIStructure
import com.google.gson.JsonObject
import search2.searchItem

@Composable
fun showArticleTemplate(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    element: Any? = null,
    external: ((ColumnScope) -> Unit)? = null,
) {
    var article: JsonObject? = null
    var template = ""
    try {
        article = structure.data.get("itemData").asJsonObject.get("article").asJsonObject
    } catch (e: Throwable) {
        // Without an article nothing is shown
    }
    try {
        template = structure.data.get("template").asString
    } catch (e: Throwable) {
        // Falls back to an empty template
    }
    article?.let { articleInfo ->
        val jsonS = JsonObject()
        jsonS.add("itemData", articleInfo)
        // The new JSON holds only itemData, so other keys of the original data are not passed on.
        searchItem(UIStructure(jsonS, template), modifier, element, external)
    }
}
