/*
 * Visual styles that render turns into border, fill and text colours.
 */
package app.banner

enum class ButtonType {
    PRIMARY, SECONDARY, TERTIARY,
}
