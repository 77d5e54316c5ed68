/*
 * Sends the number, the OTP and the transaction id stored by RequestOtp to OtpVerifier, marking
 * the state as verifying while it runs. A failure writes an error code into otpResult. A success
 * switches to the app screen, feeds the access token back into the store as
 * Authenticate(Succeeded), then emits DismissDialog.
 */
package app.auth5

import app.di.AppDependencies
import app.di2.AppGraph
import app.game.GameUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import io.ktor.client.features.ResponseException as InvalidMsisdnException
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
            scope.application,
            scope.apiService
        )

        OtpVerifier(pipeline).verifyOtp(
            request.msisdn,
            state.otpTrxId,
            request.otp
        )
            .onStart { onState(state.copy(otpResult = null, verifying = true)) }
            .catch { exception ->
                val errorCode = if (exception is InvalidMsisdnException) {
                    // Response exceptions get their code from GameUtils.parseErrorMessage; any
                    // other failure is reported as the plain "error" code.
                    GameUtils.parseErrorMessage(exception)
                } else "error"

                onState(state.copy(otpResult = errorCode, verifying = false))
            }
            .collect { result ->
                onState(
                    state.copy(
                        otpResult = null,
                        verifying = false,
                        dialogState = DialogState(showAppScreen = true)
                    )
                )
                // Lands in handleIntent's Succeeded branch, which runs AuthenticateFlow with this
                // token.
                store.sendIntent(AuthAction.Authenticate(AuthResult.Succeeded(result.accessToken)))
                onAuthResult(AuthEffect.DismissDialog)
            }
    }
}
