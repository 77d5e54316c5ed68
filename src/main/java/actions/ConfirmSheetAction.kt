package actions

import ui.ColumnScope

/** A UI action the root action router (com.evtetra.mca.ActionHandler) handles. */
class ConfirmSheetAction(val item: String?, val label: String?, val value: String?) : ColumnScope
