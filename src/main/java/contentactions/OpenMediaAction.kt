package contentactions

import catalog.model.ArticleModel
import ui.ColumnScope

/** A UI action the root action router (com.evtetra.mca.ActionHandler) handles. */
class OpenMediaAction(val article: ArticleModel?) : ColumnScope
