/*
 * Draws a settings entry as a full-width text button showing a settings icon and the structure's
 * title. Its styling comes from the structure's modifier list through applyModifierList. A click
 * sends a new PagesSettingsAction to the optional onAction callback, which takes ColumnScope
 * values.
 */
package profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import actions.PagesSettingsAction
import app.ui.UiHelpers.applyModifierList
import app.ui.render.AppTheme
import app.ui.render.getModifier
import app.ui.render.getTitle
import catalog.model.UIStructure
import es.vodafone.games.R
import ui.ColumnScope

// Only the structure's own modifiers are applied; modifier and extras are not used.
@Composable
fun SettingsButton(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    extras: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null
) {
    val updatedModifier = applyModifierList(Modifier, structure.getModifier())
    // A fresh action object is created on every click. When onAction is null, the click has no
    // effect.
    TextButton(
        onClick = { onAction?.invoke(PagesSettingsAction()) },
        modifier = updatedModifier
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_settings),
                contentDescription = null,
                tint = AppTheme.colors.textPrimary
            )
            // A null title shows as empty text. weight(1f) gives the text the width left after the
            // icon. Row spacing of 4dp plus the 4dp start padding leaves 8dp between the icon and
            // the text.
            Text(
                text = structure.getTitle() ?: "",
                modifier = Modifier.padding(start = 4.dp).weight(1f),
                style = AppTheme.typography.h4.copy(
                    color = AppTheme.colors.textPrimary,
                    fontSize = 14.sp,
                    lineHeight = 16.sp
                )
            )
        }
    }
}
