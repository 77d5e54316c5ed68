/*
 * Checks the entered number against the country code and digit count held in state, then asks
 * SmsRepository for an OTP. On success it records the transaction id that VerifyOtp reads. Invalid
 * numbers never reach the network.
 */
package app.auth5

import app.di.AppDependencies
import app.di2.AppGraph
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import io.ktor.client.features.ResponseException as InvalidMsisdnException
import otp.SmsRepository

class RequestOtp(
    private val store: AuthStore,
    private val request: AuthAction.RequestOtpForNumber,
    private val state: AuthState,
    private val onState: AuthStateUpdater
) : suspend (CoroutineScope, AppDependencies) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope, scope: AppDependencies) {
        // With countryCode "44" and digitsCount 10, "441234567890" (12 = 2 + 10) and "1234567890"
        // (10) pass while "12345" fails. A null countryCode rejects every number, and a null
        // digitsCount lets only the bare code itself match.
        val number = request.msisdn
        // Accepted either with the country code prefix or as the bare digits
        val isValid = state.countryCode?.let { code ->
            number.startsWith(code) && number.length == code.length + (state.digitsCount ?: 0)
                    || state.digitsCount?.let { count -> number.length == count } == true
        } ?: false

        if (!isValid) {
            onState(state.copy(msisdnValidationResult = "INVALID_MSISDN", verifying = false))
            return
        }

        val pipeline = AppGraph.createRequestPipeline(
            scope.application,
            scope.apiService
        )

        // Response exceptions become INVALID_MSISDN and anything else becomes "error", both
        // clearing the busy flags; only an emitted result stores the number and opens the OTP
        // dialog.
        SmsRepository(pipeline).requestOtp(number)
            .onStart { onState(state.copy(otpResult = null, requestingOtp = true)) }
            .catch { exception ->
                if (exception is InvalidMsisdnException) {
                    onState(state.copy(msisdnValidationResult = "INVALID_MSISDN", verifying = false, requestingOtp = false))
                } else {
                    onState(state.copy(msisdnValidationResult = "error", verifying = false, requestingOtp = false))
                }
            }
            .collect { result ->
                onState(
                    state.copy(
                        otpTrxId = result.otpTrxId,
                        msisdn = number,
                        requestingOtp = false,
                        dialogState = DialogState(showOtpDialog = true)
                    )
                )
            }
    }
}
