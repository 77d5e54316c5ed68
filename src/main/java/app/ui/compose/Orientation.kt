/*
 * Two-valued axis choice, horizontal or vertical, for layout code.
 */
package app.ui.compose

enum class Orientation { HORIZONTAL, VERTICAL }
