package app.ui

import androidx.compose.ui.Modifier
import com.google.gson.JsonObject

/** Chains a modifier spec (see UiHelpers.applyModifierList) onto this modifier. */
fun Modifier.withAttributes(attributes: JsonObject?): Modifier = UiHelpers.applyModifierList(this, attributes)
