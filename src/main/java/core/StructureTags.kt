package core

import app.ui.render.getEntriesKey
import catalog.model.UIStructure

/** The data key that holds the structure's entries (customProperties.entriesKey); null when not set. */
val UIStructure.entriesKey: String? get() = getEntriesKey()

/** The test tag of the structure's node: its name, or its template when it has none. */
val UIStructure.tag: String get() = name ?: template
