package app.action.types

import ui.ColumnScope

/** A button's click as a UI action (see app.banner.toAction); [route] is fixed when it is built. */
class NavigationAction(val route: String) : ColumnScope
