/*
 * Has no constructor data; exposes only the fixed tabKey "pages_settings".
 */
package actions

import ui.ColumnScope

class PagesSettingsAction: ColumnScope
{
    val tabKey: String = "pages_settings"
}
