/*
 * Spin direction for drawArcSpinner: RIGHT turns toward +360 degrees, LEFT toward -360.
 */
package app.ui.progress

enum class Direction {
    LEFT, RIGHT
}
