/*
 * Renders a settings row with a title, a Material Switch and an optional subtitle. The custom
 * property "action_control" chooses which device flag sets the switch's starting position and
 * which action a toggle emits. The starting checked value is read from the SettingsState's
 * deviceSettings and then kept in local Compose state. On each toggle the local state changes
 * first, an analytics event is logged through SharedUtils, and the matching action object goes to
 * onChange. Unrecognized control ids only move the switch.
 */
package app.settings

import ui.ColumnScope
import actions.SetDarkModeAction
import actions.SetNotificationsAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings3.SettingsState
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.render.getCustomProperties
import app.ui.render.getModifier
import app.ui.render.getSubTitle
import app.ui.render.getTitle
import app.ui.support.SharedUtils
import app.ui.UiHelpers
import catalog.model.UIStructure
import app.ui.render.appColors
import app.ui.render.appTypography

@Composable
fun SettingsToggle(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    state: Any? = null,
    onChange:((ColumnScope)->Unit)? = null,
) {
    val title = structure.getTitle()
    val subTitle = structure.getSubTitle()
    val controlId = structure.getCustomProperties()?.get("action_control")?.asString
    // The cast requires state to be a SettingsState, so passing null or any other type throws
    // during composition.
    val context = (state as SettingsState).deviceSettings
    // remember has no keys, so this value is worked out only on first composition, and later
    // changes to deviceSettings do not reset the switch. A null flag falls back to false, and so
    // does any id other than the two listed.
    val on =remember{
        mutableStateOf(
            when (controlId) {
                "send_technical_reports" -> {
                    context.crashReportingEnabled ?: false
                }
                "send_anonymous_statics" -> {
                    context.analyticsEnabled ?: false
                }
                else -> false
            }
        )
    }
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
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
            // The callback writes on.value before it builds the action, so the switch shows the
            // new position even when onChange is null or the id matches neither case.
            Switch(on.value
                , onCheckedChange = {
                    on.value = it
                    val action = when(controlId){
                        "send_technical_reports" -> {
                            // The provider's result is passed to logAnalyticsEvent for logging,
                            // and the branch's last expression, the action object, becomes the
                            // value of the when.
                            SharedUtils.logAnalyticsEvent(
                                SharedUtils.getPublicationsProvider().setAnalyticsOpen(it)
                            )
                            SetDarkModeAction(it)
                        }
                        "send_anonymous_statics" -> {
                            SharedUtils.logAnalyticsEvent(
                                SharedUtils.getPublicationsProvider().setNotifications(it)
                            )
                            SetNotificationsAction(it)
                        }
                        else -> {
                            // With a null action, the action?.let below skips onChange, so only
                            // the local switch state changes.
                            null
                        }
                    }
                    action?.let {
                        onChange?.invoke(action)
                    }
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = appColors().switchCheckedThumb,
                    checkedTrackColor = appColors().switchCheckedTrack,
                    checkedTrackAlpha = 0.2f,
                    uncheckedThumbColor = appColors().textPrimary,
                    uncheckedTrackColor = appColors().switchUncheckedTrack,
                    uncheckedTrackAlpha = 0.2f
                ))
        }
        // Unlike the title, the subtitle takes its style from appTypography() and appColors()
        // rather than from the composition locals.
        subTitle?.let {
            Text(
                text = it,
                style = appTypography().h4.copy(
                    color = appColors().textSecondary,
                    fontSize = 14.sp,
                    lineHeight = 21.sp
                )
            )
        }
    }
}
