package profile.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.click.ClickWrapper
import app.ui.text.resolveText
import catalog.model.UIStructure
import ui.ColumnScope

@Composable
fun LazyItemScope.ProfileItemRenderer(
    index: Int,
    items: List<UIStructure>,
    onAction: ((ColumnScope) -> Unit)?
) {
    val item = items[index]
    // Any exception while reading a field leaves it as an empty string rather than failing
    // composition.
    val title = runCatching {
        item.data.G("title").z()
    }.getOrDefault("")

    val action = runCatching {
        item.data.G("customProperties").n().G("action").z()
    }.getOrDefault("")
    val path = runCatching {
        item.data.G("customProperties").n().G("path").z()
    }.getOrDefault("")

    // Rebuilt only when onAction, action or path change, so recomposition keeps the same handler.
    val onClick = remember(onAction, action, path) {
        NavActionHandler(action, path, onAction)
    }
    NavBackButton(
        text = resolveText(title),
        onClick = ClickWrapper(onClick)
    )
}
