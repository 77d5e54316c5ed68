package actions

import generic.LoadPageAction
import ui.ColumnScope

class NavigateAction(destination: LoadPageAction): ColumnScope
{
    // The declared type is widened, so readers only see a BaseAction.
    val destination: BaseAction = destination

    /** The error page, whose retry runs the destination again (the route the nav host gives it). */
    val route: String = "ErrorScreen"
}
