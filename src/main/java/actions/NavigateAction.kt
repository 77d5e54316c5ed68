package actions

import generic.LoadPageAction
import ui.ColumnScope

class NavigateAction(destination: LoadPageAction): ColumnScope
{
    // The declared type is widened, so readers only see a BaseAction.
    val destination: BaseAction = destination

    /** The name of the page the destination loads. */
    val route: String = destination.params["name"].toString()
}
