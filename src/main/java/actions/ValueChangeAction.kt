package actions

import ui.ColumnScope

/**
 * A settings option was chosen; value is the option's action_value.
 */
class ValueChangeAction(val value: String): ColumnScope
