/*
 * Routes each AuthAction either to an immediate state change or to a background job. Dialog,
 * cancel and reset actions publish a copy of the current state right away. Token, OTP request and
 * OTP verification work goes to job objects handed to GameUtils.runOnDispatcher with
 * Dispatchers.Default. Each job gets the state snapshot, the sinks and, for some, this store.
 * VerifyOtp sends its token back in as an Authenticate intent.
 */
package app.auth5

import app.game.GameUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import presentation.BaseStore
import app.session.InternalStore

class AuthStore(
    scope: CoroutineScope
) : BaseStore<AuthState, AuthAction, AuthEffect>(
    scope = scope,
    initialState = AuthState()
) {

    /**
     * Every branch builds its output from the state passed in, so each published copy, here or in
     * a job, overwrites fields changed after this snapshot was taken.
     */
    override suspend fun handleIntent(
        state: AuthState,
        intent: AuthAction,
        publishState: AuthStateUpdater,
        publishEffect: AuthResultCallback
    ) {
        when (intent) {

            is AuthAction.Authenticate -> {
                // Started fetches a token, Succeeded comes from VerifyOtp, and Failed and
                // Cancelled share CancelAuthenticationFlow.
                when (val stage = intent.result) {
                    is AuthResult.Started -> {
                        // InitiateAuthentication implements the suspend function type itself, so
                        // it is passed directly; the other branches wrap their flows in lambdas
                        // that ignore the CoroutineScope argument.
                        GameUtils.runOnDispatcher(Dispatchers.Default, InitiateAuthentication(publishEffect, publishState, state))
                    }
                    is AuthResult.Succeeded -> GameUtils.runOnDispatcher(Dispatchers.Default) { _, deps -> AuthenticateFlow(intent, deps, state, publishState, publishEffect, this).invoke() }
                    is AuthResult.Failed -> GameUtils.runOnDispatcher(Dispatchers.Default) { _, _ -> CancelAuthenticationFlow(state, stage, publishState, publishEffect).invoke() }
                    is AuthResult.Cancelled -> GameUtils.runOnDispatcher(Dispatchers.Default) { _, _ -> CancelAuthenticationFlow(state, stage, publishState, publishEffect).invoke() }
                }
            }

            is AuthAction.OpenAuthDialog -> {
                // Clears any earlier number and stores the country code and digit count that
                // RequestOtp checks the entered number against; a new DialogState is built passing
                // only showMsisdnDialog.
                publishState(
                    state.copy(
                        msisdn = null,
                        countryCode = intent.countryCode,
                        digitsCount = intent.digitsCount,
                        verifying = false,
                        dialogState = DialogState(showMsisdnDialog = true)
                    )
                )
            }

            is AuthAction.OpenWaitingDialog -> {
                // Drops the previous verification result so the waiting dialog starts without an
                // error.
                publishState(
                    state.copy(
                        otpResult = null,
                        verifying = false,
                        dialogState = DialogState(showWaitingDialog = true)
                    )
                )
            }

            is AuthAction.RequestOtpForNumber -> GameUtils.runOnDispatcher(Dispatchers.Default, RequestOtp(this, intent, state, publishState))

            is AuthAction.VerifyOtp -> GameUtils.runOnDispatcher(Dispatchers.Default, VerifyOtp(intent, state, publishState, this, publishEffect))

            is AuthAction.CancelAuthentication -> publishState(
                state.copy(
                    msisdn = null, msisdnValidationResult = null,
                    verifying = false,
                    dialogState = DialogState(showMsisdnDialog = true)
                )
            )
            // Clears both result fields but leaves the dialog flags and the entered number as they
            // are.
            AuthAction.ResetState -> publishState(state.copy(otpResult = null, msisdnValidationResult = null))
        }
    }

    /** The session store ([internalStore]) as a property, the form the auth jobs read. */
    val internalStore: InternalStore
        get() = internalStore()
}

/** The state sink BaseStore hands to [AuthStore.handleIntent] and its jobs. */
typealias AuthStateUpdater = (AuthState) -> Unit

/** The effect sink BaseStore hands to [AuthStore.handleIntent] and its jobs. */
typealias AuthResultCallback = (AuthEffect) -> Unit
