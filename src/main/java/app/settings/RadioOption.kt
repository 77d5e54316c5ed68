/*
 * Draws one radio option of a settings list: an optional title and a clickable icon in a
 * full-width row. The option counts as selected when its action_value equals the current
 * autoPlayVideos setting, and selection decides both the icon and its tint. Tapping an unselected
 * option sends a ValueChangeAction with that value to onAction. Tapping the selected one does
 * nothing.
 */
package app.settings

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import actions.ValueChangeAction
import ui.ColumnScope
import app.settings3.SettingsState
import app.ui.compose.ClickableIcon
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.getCustomProperties
import app.ui.render.getTitle
import catalog.model.UIStructure
import es.vodafone.games.R

@Composable
fun RadioOption(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    state: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null
) {
    val customProperties = structure.getCustomProperties()
    val title = structure.getTitle()
    // A missing property gives an empty string, and that string is then compared with the setting
    // like any other value.
    val actionValue = customProperties?.get("action_value")?.asString ?: ""

    // state must be a SettingsState: null or any other type makes this cast throw
    // ClassCastException.
    val isSelected = actionValue == (state as SettingsState).deviceSettings.autoPlayVideos
    val color = if (isSelected) LocalColorPalette.current.accentColor else LocalColorPalette.current.textColor
    // The lambda is keyed on selection, handler and value, so it is rebuilt whenever any of them
    // changes and never uses a stale selection.
    val callback = remember(isSelected, onAction, actionValue) {
        {
            if (!isSelected) { onAction?.invoke(ValueChangeAction(actionValue)) }
        }
    }

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Without a title, the row holds only the icon.
        if (title != null) {
            Text(title,
                style = LocalTypography.current.h4.copy(
                    color = LocalColorPalette.current.textColor,
                    fontSize = 14.sp,
                    lineHeight = 16.sp
                ),
                modifier = modifier.weight(1f))
        }
        val drawable = if (isSelected) R.drawable.radio_selected else R.drawable.radio_unselected
        ClickableIcon(
            modifier = Modifier.size(24.dp),
            painter = painterResource(id = drawable),
            contentDescription = "select option button",
            tint = color,
            onClick = callback
        )
    }
}
