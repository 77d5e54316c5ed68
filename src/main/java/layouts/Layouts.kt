package layouts

import catalog.model.UIStructure

/** The layout configuration a configuration structure describes: the structure itself. */
fun UIStructure.getCurrentLayout(): UIStructure = this
