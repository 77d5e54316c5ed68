package actions

import catalog.model.ArticleModel
import ui.ColumnScope

/**
 * A tap on a catalogue item; label is the analytics action text ("Click to <title>").
 */
class ItemClickAction(val screen: String?, val title: String?, val label: String, val article: ArticleModel?): ColumnScope
