package app.ui.render

import androidx.compose.ui.Modifier
import app.ui.UiHelpers
import catalog.model.UIStructure
import com.google.gson.JsonObject

// Readers of a structure's customProperties that the layout composables call as plain functions.

/** The modifier a structure's "modifier" spec describes, on its own. */
fun structureSpec(structure: UIStructure): Modifier =
    UiHelpers.applyModifierList(Modifier, structure.getModifier())

/** The structure's customProperties. */
fun structureProperties(structure: UIStructure): JsonObject? = structure.getCustomProperties()

/** The structure's customProperties (the name the nav host reads them under). */
fun getItemProperties(structure: UIStructure): JsonObject? = structure.getCustomProperties()

/** The structure's own modifier spec (customProperties.modifier). */
fun modifierAttributes(structure: UIStructure): JsonObject? = structure.getModifier()

/**
 * The modifier spec that the parent layout applies to this child in its scope
 * (customProperties.scopeModifier; "align" places the child).
 */
fun scopeModifierAttributes(structure: UIStructure): JsonObject? =
    structure.getCustomProperties()?.get("scopeModifier")?.takeIf { it.isJsonObject }?.asJsonObject

/** The customProperties a layout gives each of its children by default (customProperties.childDefaults). */
fun childDefaults(structure: UIStructure): JsonObject? =
    structure.getCustomProperties()?.get("childDefaults")?.takeIf { it.isJsonObject }?.asJsonObject

/**
 * The child with [defaults] under its customProperties: each default the child does not set itself
 * is added; the child's own data is not changed.
 */
fun withDefaults(structure: UIStructure, defaults: JsonObject?): UIStructure {
    if (defaults == null || defaults.size() == 0) return structure
    val data = structure.data.deepCopy()
    val properties = structure.getCustomProperties()?.deepCopy() ?: JsonObject()
    for ((key, value) in defaults.entrySet()) {
        if (!properties.has(key)) properties.add(key, value.deepCopy())
    }
    data.add("customProperties", properties)
    return structure.copy(data = data)
}

/** The key that names a tab: its "hash" property. */
val UIStructure.tabKey: String? get() = getCustomProperties()?.get("hash")?.asString

/** Whether the structure's content scrolls (its "scrollable" property); null when not set. */
fun UIStructure.isScrollable(): Boolean? = getScrollable()

/** The structure's own data object (its fields such as "title" or "appInfo"). */
fun jsonData(structure: UIStructure): JsonObject? = structure.data

/** The structure's customProperties (the plain-function form of getCustomProperties). */
fun getCustomProperties(structure: UIStructure): JsonObject? = structure.getCustomProperties()
