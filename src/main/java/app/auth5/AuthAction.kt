package app.auth5

/**
 * Authenticate's stage must be AuthResult.Succeeded, because AuthenticateFlow casts it without
 * checking.
 */
sealed class AuthAction {
    data class OpenAuthDialogAction(val countryCode: String?, val digitsCount: Int?) : AuthAction()
    data class OpenWaitingDialogAction(val msisdn: String?) : AuthAction()
    object CancelAuthentication : AuthAction()
    data class Authenticate(val stage: AuthResult) : AuthAction()
    data class RequestOtpForNumber(val number: String) : AuthAction()
    data class VerifyOtp(val otp: String, val phone: String) : AuthAction()
    object ResetState : AuthAction()
}
