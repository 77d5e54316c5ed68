/*
 * Holds one button-click tracking event; isValid needs category and action but not label.
 */
package catalog.model

data class ButtonOptionClickTracker(
    val category: String?,
    val action: String?,
    val label: String?
) {
    fun isValid() = !category.isNullOrEmpty() && !action.isNullOrEmpty()
}
