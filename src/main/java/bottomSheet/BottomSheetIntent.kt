package bottomSheet

import model.Article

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
}
