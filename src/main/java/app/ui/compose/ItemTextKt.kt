/*
 * Renders a text element from a structure description, preferring a value from the bound item over
 * a fixed text property.
 */
package app.ui.compose

import ui.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import catalog.model.UIStructure
import app.ui.render.customProperties
import app.ui.render.itemData

@Composable
fun renderText(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    pageData: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null
) {
    (structure.customProperties?.get("itemTextAlias")?.asString
        ?.let { structure.itemData?.get(it)?.asString }
        ?: structure.customProperties?.get("text")?.asString)?.let {
        // Example: itemTextAlias "name" with itemData {name: "Goal"} shows "Goal"; if either is
        // missing, the text property is used, and with neither, nothing is drawn.
        Text(text = it, modifier = modifier.applyModifiers(structure.modifiers))
    }
}
