/*
 * Lists the actions the auth store can receive, each carrying only the values its handler needs,
 * from opening dialogs through OTP request and verification to authentication, cancellation and
 * reset.
 */
package app.auth5

/**
 * Authenticate's result must be AuthResult.Succeeded, because AuthenticateFlow casts it without
 * checking.
 */
sealed class AuthAction {
    data class OpenAuthDialog(val countryCode: String?, val digitsCount: Int?) : AuthAction()
    data class OpenWaitingDialog(val msisdn: String?) : AuthAction()
    object CancelAuthentication : AuthAction()
    data class Authenticate(val result: AuthResult) : AuthAction()
    data class RequestOtpForNumber(val msisdn: String) : AuthAction()
    data class VerifyOtp(val otp: String, val msisdn: String) : AuthAction()
    object ResetState : AuthAction()
}
