/*
 * Turns the result of a sign-in flow into purchase actions on the view model and resets the screen
 * flags it owns. A cancel or failure ends in the status dialog with the matching status. A failure
 * or success that carries a token while nobody is signed in yet sends Authenticate instead. A
 * success for a signed-in user either starts a one-time purchase for the pending article or just
 * shows the success dialog. Every branch clears the loading flag before it dispatches, and only
 * success also clears the busy flag.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.account.ResultStatus as AuthStatus
import app.auth2.AuthResult as LoginResult
import app.game.isDtoType
import app.store.AppState as UiState
import app.store.PurchaseAction
import app.ui.support.SharedUtils
import catalog.model.ArticleModel as Article
import content.models.ConsumeOption as CartItem
import content.models.PurchaseOption
import kotlin.jvm.internal.Ref
import app.download2.MainViewModel
import com.evtetra.mca.isPremium as requiresCheckout

internal class AuthResultHandler(
    private val viewModel: MainViewModel,
    private val activity: MainActivity,
    private val listState: Ref.ObjectRef<MutableState<List<CartItem>>>,
    private val loadingFlag: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val stateHolder: State<UiState>,
    private val busyFlag: MutableState<Boolean>,
    private val authResult: MutableState<Article?>,
    private val userSession: MutableState<PurchaseOption?>,
    private val syncFlag: MutableState<Boolean>,
    private val otpCode: MutableState<String?>
) : (LoginResult) -> Unit {
    override fun invoke(result: LoginResult) {
        val text = ""
        when (result) {
            is LoginResult.Cancelled -> {
                loadingFlag.value = false
                errorMessage.value = text
                viewModel.dispatch(PurchaseAction.OpenStatusSubscriptionDialog(AuthStatus.Cancelled))
            }
            is LoginResult.Failed -> {
                loadingFlag.value = false
                // A null error from the result falls back to the same text that the cancel branch
                // sets.
                errorMessage.value = result.error ?: text
                val redirectUrl = result.accessToken
                // A returned token signs the user in while nobody is signed in yet; otherwise the
                // flow finishes with the error status.
                if (redirectUrl != null && !stateHolder.value.isAuthenticated) {
                    // The token still goes through the authenticate path, but it is paired with
                    // GenericERROR, so the status that follows login is the failure one.
                    viewModel.dispatch(PurchaseAction.Authenticate(app.auth5.AuthResult.Succeeded(redirectUrl), AuthStatus.GenericERROR))
                } else {
                    viewModel.dispatch(PurchaseAction.OpenStatusSubscriptionDialog(AuthStatus.GenericERROR))
                }
            }
            is LoginResult.Succeeded -> {
                loadingFlag.value = false
                busyFlag.value = false
                errorMessage.value = text
                val redirectUrl = result.accessToken
                // This check mirrors the failed branch: a token only matters while the state is
                // not yet authenticated.
                if (redirectUrl != null && !stateHolder.value.isAuthenticated) {
                    viewModel.dispatch(PurchaseAction.Authenticate(app.auth5.AuthResult.Succeeded(redirectUrl), AuthStatus.Success))
                } else {
                    // A pending article that still has to be paid for leads to the checkout
                    val article = authResult.value
                    // Checkout needs three things: an article, requiresCheckout true for it, and
                    // isDtoType false for the current session option; any of them failing shows
                    // the success dialog.
                    val needsCheckout = article != null &&
                        requiresCheckout(article) && !isDtoType(userSession.value)
                    if (needsCheckout) {
                        // The sync flag is raised before the dispatch, so the screen shows the
                        // purchase as in progress.
                        syncFlag.value = true
                        val paymentToken = authResult.value?.id ?: ""
                        val productCode = authResult.value?.title ?: ""
                        // The id and title are read again from authResult, with empty text when
                        // missing, together with the current list from the shared holder.
                        viewModel.dispatch(
                            PurchaseAction.OneTimePurchaseOption(paymentToken, productCode, listState.element.value, true)
                        )
                        // The analytics event is built from the session option and the otp code as
                        // they are at this moment.
                        SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().sendEvent(userSession.value, otpCode.value))
                    } else {
                        viewModel.dispatch(PurchaseAction.OpenStatusSubscriptionDialog(AuthStatus.Success))
                    }
                }
            }
        }
    }
}
