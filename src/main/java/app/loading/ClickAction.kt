package app.loading

/** The click wrapper of the structure composables, under the name the bottom navigation imports. */
typealias ClickAction = search2.ClickAction
