/*
 * Renders a row that pairs a text label with a bordered button, both filled from string fields in
 * the structure's custom properties. The button's click is built from the path property into an
 * action that opens a file under static-content, and that action is passed to the caller's onClick
 * through a throttling wrapper. With no onClick or no path, a click does nothing.
 */
package app.staticcontent

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.loading.ThrottledAction
import actions.OpenFileAction
import app.text.resolveText
import app.ui.render.AppTheme
import app.ui.render.getCustomProperties
import catalog.model.UIStructure
import ui.ColumnScope

@Composable
fun StaticContentButton(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    path: Any? = null,
    onClick: ((ColumnScope) -> Unit)? = null
) {
    val json = structure.getCustomProperties()

    // A missing property reads as null, one that cannot be read as an empty string.
    val getProp = { name: String ->
        runCatching { json?.asJsonObject?.get(name)?.asString }.getOrDefault("")
    }


    val txtLabel = getProp("txtLabel")
    val btnLabel = getProp("btnLabel")
    // The click action is built from this property value.
    val path = getProp("path")


    // Keyed on onClick and path, so the lambda is rebuilt only when either one changes. A path of
    // "report.pdf" gives static-content/report.pdf, while an unreadable property gives
    // static-content/ alone.
    val onClickAction = remember(onClick, path) {
        {
            if (onClick != null && path != null) {
                onClick(OpenFileAction("static-content/$path"))
            }
        }
    }
    // The button gets this wrapper, not the raw remembered lambda.
    val throttledClick = ThrottledAction(onClickAction)


    Row(
        modifier = modifier.fillMaxWidth().padding(bottom = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A missing label falls back to an empty string before it is resolved.
        Text(
            resolveText(txtLabel ?: ""),
            style = AppTheme.typography.h4.copy(color = AppTheme.colors.textColor),
        )
        Button(
            onClick = throttledClick,
            modifier = Modifier
                .fillMaxWidth(1f)
                .border(
                    1.dp,
                    AppTheme.colors.accent,
                    RoundedCornerShape(with(LocalDensity.current) { 2.dp.toPx() })
                )
                .height(40.dp),
            elevation = null,
            colors = ButtonDefaults.buttonColors(backgroundColor = AppTheme.colors.buttonBackground),
        ) {
            Text(
                resolveText(btnLabel ?: ""),
                modifier = Modifier.wrapContentSize(),
                style = AppTheme.typography.h4.copy(color = AppTheme.colors.accent)
            )
        }
    }
}
