package bottomSheet

/** Which sheet BottomSheetState shows; each BottomSheetIntent that opens a sheet sets one. */
enum class BottomSheetType {
    InfoSheet,
    MoreSheet,
    FilterSheet,
    FullPlayerSheet,
    MoreNavSheet,
    LanguageSheet,
}

/** The sheet type under the name the sheet host (app/filter/BottomSheet.kt) reads it. */
typealias SheetType = BottomSheetType
