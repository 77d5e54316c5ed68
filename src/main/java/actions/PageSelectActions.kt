package actions

/** A tab selection as the tab rows report it: the selected tab's name ("" without one) and its index. */
fun PageSelectAction(value: String?, old: Int): PageSelectAction = PageSelectAction(value ?: "", old)
