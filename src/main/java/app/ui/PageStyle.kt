package app.ui

import app.ui.render.getCustomProperties
import app.ui.render.getModifier
import app.ui.render.getTitle
import catalog.model.UIStructure
import com.google.gson.JsonObject

// What the list layouts read of a structure's look.

/** The space around a list's content: customProperties.spacing {start, top, end, bottom} (dp). */
val UIStructure.spacing: JsonObject?
    get() = getCustomProperties()?.get("spacing")?.takeIf { it.isJsonObject }?.asJsonObject

/** The structure's style: its modifier spec. */
val UIStructure.style: JsonObject? get() = getModifier()

/** The title a page opened from this structure gets: the structure's title. */
fun resolveTitle(structure: UIStructure): String? = structure.getTitle()
