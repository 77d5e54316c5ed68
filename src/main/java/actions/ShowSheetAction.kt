package actions

import ui.ColumnScope

/** A UI action the root action router (com.evtetra.mca.ActionHandler) handles. */
class ShowSheetAction(val message: String) : ColumnScope
