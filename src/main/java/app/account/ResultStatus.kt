package app.account

/**
 * Outcome of a purchase, subscription, redeem or sign-in flow, as shown by the status dialogs.
 */
enum class ResultStatus {
    Success,
    SuccessPurchase,
    SuccessConsumeTrack,
    SuccessRedeem,
    GenericERROR,
    Cancelled,
}
