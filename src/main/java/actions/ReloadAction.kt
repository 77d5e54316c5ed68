/*
 * ColumnScope implementation carrying no state, built with no arguments.
 */
package actions

import ui.ColumnScope

class ReloadAction: ColumnScope
