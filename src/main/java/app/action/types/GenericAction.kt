package app.action.types

import ui.ColumnScope

/** A button's click as a UI action (see app.banner.toAction); [screen] is fixed when it is built. */
class GenericAction(val screen: String) : ColumnScope
