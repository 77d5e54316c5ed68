package app.auth5

import app.game.GameUtils
import kotlinx.coroutines.CoroutineScope
import nt.t0_2
import presentation.BaseStore

/**
 * Store that starts from a default AuthState and maps each AuthAction to a new state or to
 * background work.
 */
class AuthStore(
    scope: CoroutineScope
) : BaseStore<AuthState, AuthAction, AuthEffect>(
    scope = scope,
    initialState = AuthState()
) {

    /**
     * The state passed in is a snapshot. Background actions get this snapshot, not later updates.
     */
    override suspend fun handleIntent(
        state: AuthState,
        intent: AuthAction,
        publishState: StatePublisher<AuthState>,
        publishEffect: EffectPublisher<AuthEffect>
    ) {
        when (intent) {

            is AuthAction.Authenticate -> {
                // Started fetches a token, Succeeded comes from VerifyOtp, and Failed and
                // Cancelled share HandleAuthResult.
                when (val stage = intent.stage) {
                    is AuthResult.Started -> {
                        GameUtils.runOnDispatcher(t0_2.a, InitiateAuthentication(publishEffect, publishState, state))
                    }
                    is AuthResult.Succeeded -> GameUtils.runOnDispatcher(t0_2.a, AuthenticateFlow(intent, publishEffect, publishState, state, this))
                    is AuthResult.Failed -> GameUtils.runOnDispatcher(t0_2.a, HandleAuthResult(state, stage, publishState, publishEffect))
                    is AuthResult.Cancelled -> GameUtils.runOnDispatcher(t0_2.a, HandleAuthResult(state, stage, publishState, publishEffect))
                }
            }

            is AuthAction.OpenAuthDialog -> {
                // The country code and digit count saved here are the rules RequestOtp checks
                // numbers against.
                publishState(
                    state.copy(
                        phoneNumber = null,
                        countryCode = intent.countryCode,
                        digitsCount = intent.digitsCount,
                        isLoading = false,
                        dialog = AuthDialogState(showAuthDialog = true)
                    )
                )
            }

            AuthAction.OpenWaitingDialog -> {
                publishState(
                    state.copy(
                        otpError = null,
                        isLoading = false,
                        dialog = AuthDialogState(showWaitingDialog = true)
                    )
                )
            }

            is AuthAction.RequestOtpForNumber -> GameUtils.runOnDispatcher(t0_2.a, RequestOtp(this, intent, state, publishState))

            is AuthAction.VerifyOtp -> GameUtils.runOnDispatcher(t0_2.a, VerifyOtp(intent, state, publishState, this, publishEffect))

            is AuthAction.CancelAuthentication -> publishState(
                state.copy(
                    phoneNumber = null,
                    isLoading = false,
                    dialog = AuthDialogState(showOtpDialog = true)
                )
            )
            // Only the error fields are cleared. The dialog and the loading state stay as they
            // are.
            AuthAction.ResetState -> publishState(state.copy(otpError = null, msisdnError = null))
        }
    }
}
