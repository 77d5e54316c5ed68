package app.ui.modifier

import androidx.compose.ui.Modifier
import app.ui.UiHelpers
import com.google.gson.JsonObject

/** Chains a structure's modifier spec onto [modifier] (see UiHelpers.applyModifierList). */
fun applyModifierData(modifier: Modifier, data: JsonObject?): Modifier = UiHelpers.applyModifierList(modifier, data)
