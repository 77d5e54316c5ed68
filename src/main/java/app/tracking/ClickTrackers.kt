package app.tracking

import catalog.model.ButtonOptionClickTracker
import catalog.model.UIStructure

/** The click tracker of the structure's first button: its data's clickTrackerCategory, -Action and -Label. */
fun extractClickTracker(structure: UIStructure): ButtonOptionClickTracker {
    val read = { key: String -> runCatching { structure.data.get(key)?.asString }.getOrNull() }
    return ButtonOptionClickTracker(read("clickTrackerCategory"), read("clickTrackerAction"), read("clickTrackerLabel"))
}
