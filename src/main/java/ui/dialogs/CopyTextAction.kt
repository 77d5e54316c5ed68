/*
 * Copies the given text to the system clipboard as plain text, then calls onCopied, then hands a
 * SearchTextAction built from message to onResult. That last step is skipped when onResult is
 * null.
 */
package ui.dialogs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import actions.SearchTextAction
import ui.ColumnScope

class CopyTextAction(
    private val text: String,
    private val context: Context,
    private val onCopied: () -> Unit,
    private val onResult: ((ColumnScope) -> Unit)?,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Text", text))
        onCopied()
        onResult?.invoke(SearchTextAction(message, false))
    }
}
