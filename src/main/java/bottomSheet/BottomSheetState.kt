/*
 * Keeps the sheet UI as one immutable value; the store replaces it through copy, so any field an
 * intent leaves unnamed keeps its previous value rather than its default.
 */
package bottomSheet

import kotlinx.serialization.json.JsonObject as Article

data class BottomSheetState(
    val appLanguage: String = "English (EN)",
    val selectedLanguage: String? = null,
    val bottomSheetType: BottomSheetType? = null,
    val showDivider: Boolean = true,
    val languages: Article? = null,
    val articleData: Article? = null,
    val newQuery: Boolean = false,
    val pageCategory: String? = null,
    val eventLabel: String? = null,
    val filterAction: ((Map<String, Int>) -> Unit)? = null,
    val moreNavItemsState: MoreNavItemsState = MoreNavItemsState()
)
