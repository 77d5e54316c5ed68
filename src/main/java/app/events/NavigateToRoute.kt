package app.events

import ui.ColumnScope

/** Asks the screen's action handler to navigate to [route] (an in-app route such as "static-content/..."). */
class NavigateToRoute(val route: String) : ColumnScope
