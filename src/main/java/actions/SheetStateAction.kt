package actions

import ui.ColumnScope

/** A UI action the root action router (com.evtetra.mca.ActionHandler) handles. */
class SheetStateAction(val visible: Boolean) : ColumnScope
