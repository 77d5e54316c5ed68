/*
 * Renders a settings group as a column: an optional title, then each child structure, spaced 20 dp
 * apart. Children receive the screen state and an intermediate handler in place of onAction. That
 * handler reacts only to ValueChangeAction. When the group's action_control is auto_play_videos,
 * it forwards a PlayVideoAction carrying the chosen value, and every other child action stops
 * here.
 */
package app.settings

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import actions.PlayVideoAction
import actions.ValueChangeAction
import ui.ColumnScope
import align.AlignmentSupport
import app.ui.compose.StaticStructure
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.getCustomProperties
import app.ui.render.getParentAlignment
import app.ui.render.getTitle
import catalog.model.UIStructure

@Suppress("UNUSED_PARAMETER")
@Composable
fun SettingsControl(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    state: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null
) {
    val customProperties = structure.getCustomProperties()
    val title = structure.getTitle()
    // When this property is absent the value is null, and value changes from children are ignored.
    val actionControl = customProperties?.get("action_control")?.asString
    val substructures = structure.substructures

    // Turns a value change of a child option into the action of this control
    val onActionChildren = remember(actionControl, onAction) {
        { action: ColumnScope ->
            if (action is ValueChangeAction && actionControl != null) {
                // An action_control value other than auto_play_videos matches no branch, so
                // nothing is forwarded.
                when (actionControl) {
                    "auto_play_videos" ->
                        onAction?.let { it(PlayVideoAction(action.value)) }
                }
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth().animateContentSize().padding(start = 4.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        if (title != null) {
            Text(title,
                style = LocalTypography.current.h4.copy(
                    color = LocalColorPalette.current.textColor,
                    fontSize = 14.sp,
                    lineHeight = 16.sp
                ))
        }
        // Each child is aligned by its own parent-alignment property. For example, a child that
        // emits ValueChangeAction with value v reaches onAction as PlayVideoAction(v) when
        // actionControl is auto_play_videos.
        substructures.forEach { substructure ->
            StaticStructure(
                structure = substructure,
                modifier = AlignmentSupport.modifierFor(substructure.getParentAlignment()),
                extra = state,
                onAction = onActionChildren
            )
        }
    }
}
