package com.evtetra.mca

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import article.Article
import auth.AuthStatus
import kotlin.jvm.internal.Ref
import login.LoginResult
import model.CartItem
import model.UserSession
import navigation.Destination
import state.UiEvent
import state.UiState
import tracking.Tracker
import util.isSubscribed
import app.download2.MainViewModel
import viewmodel.requiresCheckout

internal class AuthResultHandler(
    private val viewModel: MainViewModel,
    private val activity: MainActivity,
    private val listState: Ref.ObjectRef<MutableState<List<CartItem>>>,
    private val loadingFlag: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val stateHolder: State<UiState>,
    private val busyFlag: MutableState<Boolean>,
    private val authResult: MutableState<Article?>,
    private val userSession: MutableState<UserSession?>,
    private val syncFlag: MutableState<Boolean>,
    private val otpCode: MutableState<String>
) : (LoginResult) -> Unit {
    override fun invoke(result: LoginResult) {
        // The empty text clears any earlier error on cancel and success, and stands in for a
        // missing failure message.
        val text = ""
        when (result) {
            is LoginResult.Cancelled -> {
                loadingFlag.value = false
                errorMessage.value = text
                viewModel.dispatch(UiEvent.Finished(AuthStatus.Cancelled))
            }
            is LoginResult.Failed -> {
                loadingFlag.value = false
                errorMessage.value = result.message ?: text
                val redirectUrl = result.redirectUrl
                // A redirect URL is followed only while redirects are enabled in the UI state;
                // otherwise the flow finishes with the error status.
                if (redirectUrl != null && !stateHolder.value.redirectsDisabled) {
                    viewModel.dispatch(UiEvent.Redirect(Destination.Web(redirectUrl), AuthStatus.GenericERROR))
                } else {
                    viewModel.dispatch(UiEvent.Finished(AuthStatus.GenericERROR))
                }
            }
            is LoginResult.Succeeded -> {
                loadingFlag.value = false
                // Only success clears busyFlag; cancel and failure leave it as it was.
                busyFlag.value = false
                errorMessage.value = text
                val redirectUrl = result.redirectUrl
                if (redirectUrl != null && !stateHolder.value.redirectsDisabled) {
                    viewModel.dispatch(UiEvent.Redirect(Destination.Web(redirectUrl), AuthStatus.Success))
                } else {
                    // A pending article that still has to be paid for leads to the checkout
                    val article = authResult.value
                    // With no pending article, the flow finishes as a plain success.
                    val needsCheckout = article != null &&
                        requiresCheckout(article) && !isSubscribed(userSession.value)
                    if (needsCheckout) {
                        syncFlag.value = true
                        // A missing token or product code falls back to an empty string that is
                        // passed on as is.
                        val paymentToken = authResult.value?.paymentToken ?: ""
                        val productCode = authResult.value?.productCode ?: ""
                        viewModel.dispatch(
                            UiEvent.OpenCheckout(paymentToken, productCode, listState.element.value, true)
                        )
                        // The login event is tracked only on the checkout path; the redirect and
                        // plain success paths track nothing here.
                        Tracker.track(Tracker.getInstance().loginEvent(userSession.value, otpCode.value))
                    } else {
                        viewModel.dispatch(UiEvent.Finished(AuthStatus.Success))
                    }
                }
            }
        }
    }
}
