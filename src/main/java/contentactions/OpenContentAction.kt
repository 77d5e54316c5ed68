package contentactions

import ui.ColumnScope

/** A UI action the root action router (com.evtetra.mca.ActionHandler) handles. */
class OpenContentAction(val payload: Any?, val origin: String?, val section: String?) : ColumnScope
