package actions

import ui.ColumnScope

/** A UI action the root action router (com.evtetra.mca.ActionHandler) handles. */
class SubmitSheetAction(val onResult: (Map<String, Int>) -> Unit, val applied: Map<String, Int>) : ColumnScope
