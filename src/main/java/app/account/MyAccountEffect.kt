/*
 * Defines one-shot UI events that the store reports through its effect callback, apart from the
 * persistent MyAccountState. Objects signal plain navigation or feedback, while the data classes
 * carry the ids, flags, status, URL or path that the screen needs to act.
 */
package app.account

sealed class MyAccountEffect {
    object CloseScreen : MyAccountEffect()
    object ReturnToAccount : MyAccountEffect()
    object ShowCancelSuccess : MyAccountEffect()
    object ShowCancelError : MyAccountEffect()
    object ShowLoader : MyAccountEffect()
    object NavigateBack : MyAccountEffect()
    object ShowSnackbar : MyAccountEffect()
    data class OpenStatusSubscriptionDialog(val status: ResultStatus) : MyAccountEffect()

    data class OpenSubscriptionWebView(val url: String) : MyAccountEffect()
    data class SubscribeSuccessfully(val subscriptionId: Long) : MyAccountEffect()
    /**
     * Carries what the screen needs to echo back as OpenSubscriptionConfirmationDialog when the
     * user confirms.
     */
    data class OpenSubscriptionConfirmDialog(val purchasableSubscriptionId: Long, val silentSubscription: Boolean) : MyAccountEffect()
    object ShowSubscriptionEmpty : MyAccountEffect()

    data class NavigateToSubscriptionPackage(
        val path: String,
    ): MyAccountEffect()
}
