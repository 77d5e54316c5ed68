/*
 * Holds a dialog's content; icon may be null, and negativeButtonTitle can be omitted.
 */
package ui.dialogs

internal data class DialogState(
    val icon: Int?,
    val title: String,
    val description: String,
    val buttonTitle: String,
    val negativeButtonTitle: String = ""
)
