/*
 * Draws one help-list entry from a UI structure node as a full-width, 70 dp tall clickable box
 * containing a title and a directional arrow. The title and target path are read from the node's
 * JSON data. A click wraps an OpenFileAction for that path in OnClickWrapper and hands it to
 * onNavigate.
 */
package on

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.loading.ThrottledAction as OnClickWrapper
import actions.OpenFileAction
import ui.ColumnScope
import app.ui.render.AppTheme
import catalog.model.UIStructure

@Composable
fun HelpContent(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onNavigate: ((ColumnScope) -> Unit)? = null,
) {
    // A missing key or a non-string value makes the lookup throw. runCatching turns that into an
    // empty label instead of failing composition.
    val label = runCatching { structure.data.get("title").asString }.getOrDefault("")
    // Reads data.customProperties.path. If customProperties is absent or not an object, or path is
    // missing, this is the empty string, and a click still sends OpenFileAction("").
    val path = runCatching { structure.data.get("customProperties").asJsonObject.get("path").asString }.getOrDefault("")

    // Keyed on onNavigate and path, so the same lambda survives recompositions until either
    // changes. With a null onNavigate, clicking does nothing.
    val onClick: () -> Unit = remember(onNavigate, path) {
        { onNavigate?.invoke(OpenFileAction(path)) }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(70.dp)
            .clickable(onClick = OnClickWrapper(onClick))
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // As the only weighted child, the title takes all row width left over after the fixed
            // 25 dp icon.
            Text(
                text = label,
                style = AppTheme.typography.h2.copy(color = AppTheme.colors.textPrimary),
                modifier = Modifier.weight(9f),
            )
            // The arrow points toward the end edge of the current layout direction.
            val icon = if (LocalLayoutDirection.current == LayoutDirection.Ltr) {
                Icons.Filled.KeyboardArrowRight
            } else {
                Icons.Filled.KeyboardArrowLeft
            }
            // The empty content description gives accessibility services no text for the arrow.
            Icon(
                imageVector = icon,
                contentDescription = "",
                modifier = Modifier.size(25.dp),
                tint = AppTheme.colors.textPrimary,
            )
        }
    }
}
