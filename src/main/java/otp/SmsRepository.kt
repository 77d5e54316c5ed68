package otp

import app.auth.domain.AuthDomainRepository
import app.auth.models.SendOTPRequest
import app.auth.models.SendOTPResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Asks the security API to send a one-time code to a phone number, as the flow RequestOtp collects. */
class SmsRepository(private val repository: AuthDomainRepository) {
    fun requestOtp(msisdn: String): Flow<SendOTPResponse> = flow {
        emit(repository.requestOtp(SendOTPRequest(msisdn)))
    }
}
