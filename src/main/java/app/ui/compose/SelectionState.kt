/*
 * Tri-state selection summary that picks the select-all header's icon and tint.
 */
package app.ui.compose

enum class SelectionState {
    ALL_SELECTED,
    SOME_SELECTED,
    NONE_SELECTED
}
