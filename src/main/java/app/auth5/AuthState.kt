/*
 * Immutable snapshot of the auth dialog's state; every field has a default, so AuthState() is the
 * initial state and changes are made through copy.
 */
package app.auth5

data class AuthState(
    val showAuthDialog: Boolean = false,
    val otpTrxId: String = "",
    val msisdn: String? = null,
    val countryCode: String? = null,
    val digitsCount: Int? = null,
    val otpResult: String? = null,
    val msisdnValidationResult: String? = null,
    val verifying: Boolean = false,
    val requestingOtp: Boolean = false,
    val dialogState: DialogState = DialogState()
)
