package otp

import app.auth.domain.AuthDomainRepository
import app.auth.domain.Token
import app.auth.models.VerifyOTPRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Checks a one-time code for a number and its transaction, as the flow VerifyOtp collects. */
class OtpVerifier(private val repository: AuthDomainRepository) {
    fun verifyOtp(msisdn: String, otpTrxId: String, otp: String): Flow<Token> = flow {
        emit(repository.verifyOtp(VerifyOTPRequest(msisdn, otpTrxId, otp)))
    }
}
