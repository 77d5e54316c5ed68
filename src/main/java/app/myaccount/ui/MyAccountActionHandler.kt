/*
 * Routes actions from the My Account screen either into shared Compose state or into view model
 * intents. Cancel and scroll actions only change MutableState values that the screen can observe.
 * Close and open-path actions only dispatch intents. Start-subscription does both: it records the
 * plan details and then asks for a confirmation dialog. This handler only ever sets the boolean
 * flags to true.
 */
package app.myaccount.ui

import actions.CancelSubscriptionAction
import actions.CloseAction
import actions.OpenPathAction
import actions.ScrollTopAction
import actions.StartSubscriptionAction
import app.account.MyAccountIntent
import androidx.compose.runtime.MutableState as m1_2
import ui.ColumnScope

class MyAccountActionHandler(
    private val viewModel: MyAccountViewModel,
    private val cancelSubscriptionId: m1_2<Long>,
    private val cancelDialogVisible: m1_2<Boolean>,
    private val scrollToTopRequested: m1_2<Boolean>,
    private val subscriptionName: m1_2<String>,
    private val subscriptionPlanId: m1_2<String>,
    private val subscriptionId: m1_2<Long>,
    private val subscriptionDuration: m1_2<String>
) : (ColumnScope) -> Unit {
    override fun invoke(action: ColumnScope) {
        // Action types not listed here have no effect, because this when has no else branch.
        when (action) {
            is CancelSubscriptionAction -> {
                // The id is written before the dialog flag, so anything reacting to visibility
                // already sees the target subscription.
                cancelSubscriptionId.value = action.subscriptionId
                cancelDialogVisible.value = true
            }

            is CloseAction -> {
                viewModel.dispatch(MyAccountIntent.Dismiss)
            }

            is OpenPathAction -> {
                viewModel.dispatch(
                    MyAccountIntent.OpenSubscriptionPackage(
                        action.path
                    )
                )
            }

            is ScrollTopAction -> {
                scrollToTopRequested.value = true
            }

            is StartSubscriptionAction -> {
                // All four details are stored before the dispatch, so they are in place when the
                // confirmation dialog is requested; trial travels only with the intent.
                subscriptionName.value = action.subscriptionName
                subscriptionPlanId.value = action.subscriptionPlanId
                subscriptionId.value = action.subscriptionId
                subscriptionDuration.value = action.subscriptionDuration
                viewModel.dispatch(
                    MyAccountIntent.OpenSubscriptionConfirmationDialog(
                        action.subscriptionId,
                        action.trial
                    )
                )
            }
        }
    }
}
