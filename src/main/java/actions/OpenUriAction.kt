/*
 * Wraps an android.net.Uri that stays read-only once the action exists.
 */
package actions

import android.net.Uri
import ui.ColumnScope

class OpenUriAction(uri: Uri): ColumnScope
{
    val uri = uri
}
