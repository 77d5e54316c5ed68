package modifiers

import androidx.compose.ui.Modifier
import app.ui.UiHelpers
import com.google.gson.JsonObject

/** This modifier with a structure's style (a modifier spec, see UiHelpers.applyModifierList) applied. */
fun Modifier.styled(style: JsonObject?): Modifier = UiHelpers.applyModifierList(this, style)
