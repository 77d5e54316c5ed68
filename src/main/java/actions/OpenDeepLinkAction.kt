package actions

import android.net.Uri
import ui.ColumnScope

/**
 * The deep link that opened the activity, null when it was started without one; unlike
 * [OpenUriAction] the receiver must handle a missing link.
 */
class OpenDeepLinkAction(uri: Uri?): ColumnScope
{
    val uri = uri
}
