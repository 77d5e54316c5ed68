/*
 * Handles a confirm click: runs the supplied callback, logs an analytics event, then has the view
 * model request an OTP for the entered number.
 */
package app.login.dialog

import androidx.compose.runtime.MutableState
import app.auth5.AuthAction
import `in`.AuthFlowViewModel
import app.ui.support.SharedUtils

/**
 * Click handler of the confirm button.
 */
class ConfirmClickAction(public val `$onConfirm`: Function0<Unit>,
    public val `$eventSink`: AuthFlowViewModel,
    public val `$textState`: MutableState<String>) : Function0<Unit> {
  override fun invoke() {
    `$onConfirm`()
    SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().fetchWallet())
    // The text state is read at click time, so the number sent is what the field holds on click.
    `$eventSink`.dispatch(AuthAction.RequestOtpForNumber(`$textState`.value))
  }
}
