package app.login.dialog

import ui.ColumnScope
import actions.SetVisibleAction

/**
 * Dismiss handler; passes SetVisibleAction(false) to the callback, if any.
 */
class SheetDismissHandler(public val `$onDismiss`: Function1<ColumnScope, Unit>?) : Function0<Unit> {
  public override fun invoke() {
    // With a null callback, dismissing does nothing. Otherwise it always requests hiding.
    `$onDismiss`?.invoke(SetVisibleAction(false))
  }
}
