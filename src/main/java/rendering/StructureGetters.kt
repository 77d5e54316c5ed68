/*
 * Exposes three UIStructure extension getters as top-level functions that take the structure as an
 * argument, each returning that extension's JSON object or null.
 */
package rendering

import app.ui.render.getCustomProperties as customPropertiesOf
import app.ui.render.getModifier as modifierOf
import app.ui.render.getParentAlignment as parentAlignmentOf
import catalog.model.UIStructure
import com.google.gson.JsonObject

// Plain-function forms of the structure getters in app.ui.render (ItemProperties.kt).

fun getCustomProperties(structure: UIStructure): JsonObject? = structure.customPropertiesOf()

fun getModifier(structure: UIStructure): JsonObject? = structure.modifierOf()

fun getParentAlignment(structure: UIStructure): JsonObject? = structure.parentAlignmentOf()
