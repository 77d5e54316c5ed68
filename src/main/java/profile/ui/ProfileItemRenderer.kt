/*
 * Renders one profile list entry as a navigation row. It reads the title, plus the action and path
 * under customProperties, from the item's JSON data. It builds a NavActionHandler from these and
 * the callback, and shows NavBackButton with that handler wrapped in ClickWrapper.
 */
package profile.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.loading.ThrottledAction as ClickWrapper
import app.ui.localized as resolveText
import catalog.model.UIStructure
import ui.ColumnScope

@Composable
fun LazyItemScope.ProfileItemRenderer(
    index: Int,
    items: List<UIStructure>,
    onAction: ((ColumnScope) -> Unit)?
) {
    val item = items[index]
    // A missing key or a non-string value yields an empty string instead of throwing. The same
    // holds for action and path below.
    val title = runCatching {
        item.data.get("title").asString
    }.getOrDefault("")

    val action = runCatching {
        item.data.get("customProperties").asJsonObject.get("action").asString
    }.getOrDefault("")
    val path = runCatching {
        item.data.get("customProperties").asJsonObject.get("path").asString
    }.getOrDefault("")

    // The handler is rebuilt only when the callback, action or path changes, so recompositions
    // reuse it.
    val onClick = remember(onAction, action, path) {
        NavActionHandler(action, path, onAction)
    }
    NavBackButton(
        text = resolveText(title),
        onClick = ClickWrapper(onClick)
    )
}
