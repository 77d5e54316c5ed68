package bottomSheet

import kotlinx.serialization.json.JsonObject as Article

sealed class BottomSheetIntent {
    /**
     * Loads the saved and available languages, then opens the language sheet.
     */
    object Load : BottomSheetIntent()
    data class ShowMoreBottomSheet(val articleData: Article, val pageCategory: String?, val eventLabel: String?) : BottomSheetIntent()
    data class ShowInfoBottomSheet(val articleData: Article) : BottomSheetIntent()
    /**
     * filterAction is stored in state until the filter sheet invokes it with its String-to-Int
     * map.
     */
    data class ShowFilterBottomSheet(
        val newQuery: Boolean,
        val filterAction: ((Map<String, Int>) -> Unit)
    ) : BottomSheetIntent()
    object ShowFullPlayerSheet : BottomSheetIntent()
    /**
     * Flips newQuery without changing which sheet is shown.
     */
    object ToggleNewQuery : BottomSheetIntent()
    data class ShowMoreNavBottomSheet(val moreNavItemsState: MoreNavItemsState) : BottomSheetIntent()
    data class ConfirmChangeLanguage(val selectedLanguage: String) : BottomSheetIntent()

    /**
     * The sheet actions of the root screen: confirm the shown choice, pick an item, submit the
     * filter map to its callback, or cancel/close the sheet.
     */
    data class Confirm(val item: String?, val label: String?, val value: String?) : BottomSheetIntent()
    object Cancel : BottomSheetIntent()
    data class Select(val item: String) : BottomSheetIntent()
    object Close : BottomSheetIntent()
    data class Submit(val onResult: (Map<String, Int>) -> Unit, val applied: Map<String, Int>) : BottomSheetIntent()
}
