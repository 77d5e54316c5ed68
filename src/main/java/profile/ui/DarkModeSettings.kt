/*
 * Draws a full-width row with a dark-mode icon, a label and a switch. Each accepted toggle logs an
 * analytics event, passes a SetEnabledAction to onDataUpdate if one is given, then updates the
 * local switch state. Toggles are throttled by the timestamp in ThrottledAction.lastClickTime,
 * which any other code using that object also reads and writes.
 */
package profile.ui

import actions.SetEnabledAction
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.material.ButtonDefaults
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.loading.ThrottledAction
import app.ui.UiHelpers
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.getModifier
import app.ui.support.SharedUtils
import catalog.model.UIStructure
import es.vodafone.games.R
import ui.ColumnScope
import app.markdown.currentTheme
import app.markdown.currentTypography

@Composable
fun DarkModeSettings(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    dynamicData: Any? = null,
    onDataUpdate: ((ColumnScope) -> Unit)? = null
) {
    val currentTextColor = LocalColorPalette.current
    // Seeded once from isDarkMode(); remember has no keys, so later palette changes do not reset
    // it.
    val theme = remember { mutableStateOf(currentTextColor.isDarkMode()) }

    // Full width is applied to the caller's modifier before the modifiers from structure are
    // merged in.
    val finalModifier =
        UiHelpers.applyModifierList(
            modifier.fillMaxWidth(1f),
            structure.getModifier()
        )

    Row(
        modifier = finalModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_dark),
            contentDescription = null,
            tint = currentTheme().textPrimary
        )
        val styledText = stringResource(R.string.darkMode)
        val style =
            currentTypography().h4.copy(
                color = currentTheme().textPrimary,
                fontSize = 14.sp,
                lineHeight = 16.sp
            )

        // Weight 1 with fill gives the label all remaining width, pushing the switch to the end of
        // the row.
        Text(
            text = styledText,
            modifier = Modifier
                .padding(ButtonDefaults.TextButtonContentPadding)
                .padding(start = 4.dp)
                .weight(1f, true),
            style = style
        )

        Switch(
            checked = theme.value,
            onCheckedChange = { value ->
                fun fromMyAccountChanges() = Unit.apply {
                    // Runs only for accepted toggles, so a throttled toggle leaves the switch at
                    // its old position.
                    SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().setDataSaver(value))
                    if (onDataUpdate != null) {
                        onDataUpdate(SetEnabledAction(value))
                    }
                    theme.value = value
                }
                // Ignore toggles that come within 500 ms of the last handled one
                if (ThrottledAction.lastClickTime != null) {
                    // Example: last handled at 10,000 ms, a toggle at 10,300 gives 300 and is
                    // ignored with the timestamp unchanged; a toggle at 10,600 gives 600 and is
                    // handled.
                    if (System.currentTimeMillis() - ThrottledAction.lastClickTime!! >= 500) {
                        fromMyAccountChanges()
                        // The time is read again after the handler runs, so the window starts when
                        // its work ends.
                        ThrottledAction.lastClickTime = System.currentTimeMillis()
                    }
                } else {
                    // With no earlier timestamp the toggle is handled at once.
                    fromMyAccountChanges()
                    ThrottledAction.lastClickTime = System.currentTimeMillis()
                }
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = currentTheme().accent,
                checkedTrackColor = currentTheme().accentTrack,
                checkedTrackAlpha = 0.2f,
                uncheckedThumbColor = currentTheme().textPrimary,
                uncheckedTrackColor = currentTheme().divider,
                uncheckedTrackAlpha = 0.2f
            )
        )
    }
}
