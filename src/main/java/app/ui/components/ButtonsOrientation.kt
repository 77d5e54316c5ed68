package app.ui.components

/**
 * How alertDialog lays out its buttons: side by side in one row, or stacked in a column.
 */
enum class ButtonsOrientation {
    HORIZONTAL, VERTICAL
}
