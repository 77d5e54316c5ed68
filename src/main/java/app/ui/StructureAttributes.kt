package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.render.CompositionLocals
import app.ui.render.getCustomProperties
import app.ui.render.getModifier as modifierSpecOf
import catalog.model.UIStructure
import com.google.gson.JsonObject

// Plain-function readers of a structure that the list and tab composables call.

/** The structure's customProperties. */
fun getAttributes(structure: UIStructure): JsonObject? = structure.getCustomProperties()

/** The structure's modifier spec (customProperties.modifier). */
fun getModifier(structure: UIStructure): JsonObject? = structure.modifierSpecOf()

/** Chains a modifier spec onto this modifier (see UiHelpers.applyModifierList). */
fun Modifier.applyModifier(spec: JsonObject?): Modifier = UiHelpers.applyModifierList(this, spec)

/** [text] translated by the translations provided to the screen; as it is when none are. */
@Composable
fun localized(text: String): String = CompositionLocals.LocalOverlay.current?.translate(text) ?: text
