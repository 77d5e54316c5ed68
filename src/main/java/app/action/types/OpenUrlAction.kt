package app.action.types

import ui.ColumnScope

/** A button's click as a UI action (see app.banner.toAction); [url] is fixed when it is built. */
class OpenUrlAction(val url: String) : ColumnScope
