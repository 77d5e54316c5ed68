/*
 * Turns each one-off MyAccountEffect from the view model into UI changes. It writes Compose state
 * holders owned by the screen, shows snackbars, sends follow-up intents back to the view model, or
 * navigates. The screen creates one instance and passes it to the effects flow's collect, so emit
 * runs once per effect, in order, on the collecting coroutine. Effects that match no branch are
 * ignored.
 */
package app.myaccount.ui

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.account.MyAccountEffect
import app.account.MyAccountIntent
import app.account.MyAccountState
import app.account.ResultStatus
import app.download2.findConfigValue
import app.download2.navigateToGenericScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class AccountEventCollector(
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val vm: MyAccountViewModel,
    private val structureName: String,
    private val scaffoldState: ScaffoldState,
    private val message: MutableState<String>,
    private val loadingVisible: MutableState<Boolean>,
    private val subscriptionId: MutableState<Long>,
    private val state: State<MyAccountState>,
    private val silentSubscription: MutableState<Boolean>,
    private val webViewVisible: MutableState<Boolean>,
    private val authWebViewUrl: MutableState<String>,
    private val resultStatus: MutableState<ResultStatus>,
    private val authWebViewVisible: MutableState<Boolean>,
    private val emptyMessage: MutableState<String>
) : FlowCollector<MyAccountEffect> {

    override suspend fun emit(value: MyAccountEffect) {
        when (value) {
            is MyAccountEffect.ShowCancelSuccess -> {
                loadingVisible?.let { it.value = false }
            }
            is MyAccountEffect.ShowSubscriptionEmpty -> {
                // showSnackbar suspends until the snackbar is dismissed, so RetryLoad is sent only
                // after that and later effects wait until then.
                scaffoldState.snackbarHostState.showSnackbar(message = emptyMessage.value)
                vm.dispatch(MyAccountIntent.RetryLoad)
            }
            is MyAccountEffect.ShowLoader -> {
                // Launched in the screen's scope, so emit returns at once and this snackbar does
                // not hold up later effects.
                scope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(
                        message = message.value
                    )
                }
            }
            is MyAccountEffect.NavigateToSubscriptionPackage -> {
                navController.navigateToGenericScreen(value.path)
            }
            is MyAccountEffect.OpenSubscriptionConfirmDialog -> {
                // Raising this flag opens the renew confirmation on the screen, and the id stored
                // next is what its confirm button subscribes with.
                loadingVisible?.let { it.value = true }
                subscriptionId.value = value.purchasableSubscriptionId
                // The config value is text, with false given as the fallback. toBoolean yields
                // true only for a case-insensitive "true", so any other value means a non-silent
                // subscription.
                silentSubscription.value = findConfigValue(
                    state.value.configStructure,
                    "silentSubscription",
                    "popups",
                    false
                ).toBoolean()
            }
            is MyAccountEffect.OpenSubscriptionWebView -> {
                loadingVisible?.let { it.value = false }
                webViewVisible?.let {
                    it.value = true
                }
                authWebViewUrl.value = value.url
            }
            is MyAccountEffect.OpenStatusSubscriptionDialog -> {
                resultStatus.value = value.status
                // Only a successful result reloads the account data, while the dialog flag below
                // is raised for every status.
                if (resultStatus.value == ResultStatus.Success) {
                    vm.dispatch(MyAccountIntent.FetchMyAccountData(structureName = structureName))
                }
                authWebViewVisible?.let {
                    it.value = true
                }
            }
            is MyAccountEffect.ShowSnackbar -> {
                authWebViewVisible?.let {
                    it.value = false
                }
            }
            is MyAccountEffect.NavigateBack -> {
                // Moves forward to the PersonInfo route instead of popping the back stack, unlike
                // ReturnToAccount.
                navController.navigate("PersonInfo")
            }
            is MyAccountEffect.ReturnToAccount -> {
                navController.popBackStack()
            }
            else -> Unit
        }
    }

}
