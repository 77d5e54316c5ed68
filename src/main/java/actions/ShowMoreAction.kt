package actions

import kotlinx.serialization.json.JsonObject
import ui.ColumnScope

/**
 * Asks for the "more" sheet of an item (its options), with the page and section it was opened
 * from for the sheet's own actions.
 */
class ShowMoreAction(val article: JsonObject, val pageCategory: String?, val eventLabel: String?): ColumnScope
