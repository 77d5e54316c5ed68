package app.login.dialog

import app.sheet.SheetEvent
import actions.SetVisibleAction

/**
 * Dismiss handler; passes SetVisibleAction(false) to the callback, if any.
 */
class SheetDismissHandler(public val `$onDismiss`: Function1<SheetEvent, Unit>?) : Function0<Unit> {
  public override fun invoke() {
    // With a null callback, dismissing does nothing. Otherwise it always requests hiding.
    `$onDismiss`?.invoke(SetVisibleAction(false))
  }
}
