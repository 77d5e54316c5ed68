package app.auth5

import app.di.AppDependencies
import app.di2.AppGraph
import app.game.GameUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import network.InvalidMsisdnException
import otp.OtpVerifier

class VerifyOtp(
    private val request: AuthAction.VerifyOtp,
    private val state: AuthState,
    private val onState: AuthStateUpdater,
    private val store: AuthStore,
    private val onAuthResult: AuthResultCallback
) : suspend (CoroutineScope, AppDependencies) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope, scope: AppDependencies) {
        val pipeline = AppGraph.createRequestPipeline(
            scope.getPersistence(),
            scope.apiService
        )

        // otpTrxId is the id stored in the state when the OTP was requested.
        OtpVerifier(pipeline).verifyOtp(
            request.phone,
            state.otpTrxId,
            request.otp
        )
            .onStart { onState(state.copy(otpError = null, isLoading = true)) }
            .catch { exception ->
                val errorCode = if (exception is InvalidMsisdnException) {
                    GameUtils.parseErrorMessage(exception)
                } else "error"

                onState(state.copy(otpError = errorCode, isLoading = false))
            }
            .collect { result ->
                onState(
                    state.copy(
                        otpError = null,
                        isLoading = false,
                        dialog = AuthDialogState(showSuccessDialog = true)
                    )
                )
                // The token goes back through the store as an Authenticate intent, which starts
                // AuthenticateFlow. The dialog is dismissed after that.
                store.sendIntent(AuthAction.Authenticate(AuthResult.Succeeded(result.accessToken)))
                onAuthResult(AuthEffect.DismissDialog)
            }
    }
}
