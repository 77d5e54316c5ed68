package actions

import ui.ColumnScope

/** A UI action the root action router (com.evtetra.mca.ActionHandler) handles. */
class OpenListAction(val title: String?, val ids: List<String>) : ColumnScope
