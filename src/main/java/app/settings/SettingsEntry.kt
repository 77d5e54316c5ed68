/*
 * Renders one read-only settings row from a UIStructure: the title on the left, an optional fixed
 * value from the "static_value" custom property on the right, and an optional subtitle underneath.
 * Each text is drawn only when its lookup returns non-null, so a structure with none of them still
 * gives an empty padded row.
 */
package app.settings

import ui.ColumnScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.render.getCustomProperties
import app.ui.render.getModifier
import app.ui.render.getSubTitle
import app.ui.render.getTitle
import app.ui.UiHelpers
import catalog.model.UIStructure

@Composable
fun SettingsEntry(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    key: Any? = null,
    onChange: ((ColumnScope) -> Unit)? = null
) {
    val title = structure.getTitle()
    val subTitle = structure.getSubTitle()
    // If the custom properties or the "static_value" key are missing, the safe calls give null and
    // no value text appears on the right.
    val value = structure.getCustomProperties()?.get("static_value")?.asString
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The row fills the width and gets 24dp bottom padding, and then any modifiers listed in
        // the structure are appended after these defaults. SpaceBetween pushes the title and the
        // value to opposite edges.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp)
                .then(UiHelpers.applyModifierList(Modifier, structure.getModifier())),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            title?.let {
                Text(
                    text = it,
                    style = LocalTypography.current.h4.copy(
                        color = LocalColorPalette.current.textPrimary,
                        fontSize = 14.sp,
                        lineHeight = 16.sp
                    )
                )
            }
            value?.let {
                Text(
                    text = it,
                    style = LocalTypography.current.h4.copy(
                        color = LocalColorPalette.current.textPrimary,
                        fontSize = 14.sp,
                        lineHeight = 16.sp
                    )
                )
            }
        }
        // The subtitle sits below the row, not inside it, and uses the secondary text color with a
        // 21sp line height instead of the row's 16sp.
        subTitle?.let {
            Text(
                text = it,
                style = LocalTypography.current.h4.copy(
                    color = LocalColorPalette.current.textSecondary,
                    fontSize = 14.sp,
                    lineHeight = 21.sp
                )
            )
        }
    }
}
