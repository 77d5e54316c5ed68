package actions

import ui.ColumnScope

/** A UI action the root action router (com.evtetra.mca.ActionHandler) handles. */
class ExternalAction(val url: String) : ColumnScope
