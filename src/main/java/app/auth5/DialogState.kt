package app.auth5

/**
 * Which login dialog AuthDialogScreen shows: the number (MSISDN) dialog, the loading screen
 * while a verified code signs in, the waiting dialog or the code (OTP) dialog. All false: none.
 */
data class DialogState(
    val showMsisdnDialog: Boolean = false,
    val showAppScreen: Boolean = false,
    val showWaitingDialog: Boolean = false,
    val showOtpDialog: Boolean = false
)
