package actions

import java.io.Serializable
import ui.ColumnScope

/** A UI action the root action router (com.evtetra.mca.ActionHandler) handles. */
class ShowErrorAction(val error: Serializable?) : ColumnScope
