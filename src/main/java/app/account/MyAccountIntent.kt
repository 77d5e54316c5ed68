/*
 * Lists the actions the account store accepts through dispatch. Some actions are plain signals for
 * loading, retrying, navigation or dismissal. Others carry data for subscribing, cancelling,
 * opening dialogs or web views, and fetching structures. For example, a successful cancellation
 * dispatches LoadAccount to refresh the screen.
 */
package app.account

import app.domain.ArticleDto as Article
import subscription.models.CancelSubscriptionRequest

sealed class MyAccountIntent {
    object LoadAccount : MyAccountIntent()
    object RetryLoad : MyAccountIntent()
    object Back : MyAccountIntent()
    object ClearState : MyAccountIntent()
    object Dismiss : MyAccountIntent()
    data class OpenStatusDialogIntent(
        val status: ResultStatus,
    ) : MyAccountIntent()

    data class OpenSubscriptionPackage(
        val path: String,
    ) : MyAccountIntent()

    data class CancelSubscription(
        val cancelSubscriptionRequest: CancelSubscriptionRequest,
    ) : MyAccountIntent()

    data class OpenSubscriptionConfirmationDialog(
        val purchasableSubscriptionId: Long,
        val silentSubscription: Boolean,
    ) : MyAccountIntent()

    data class OpenSubscriptionWebViewIntent(
        val url: String
    ) : MyAccountIntent()

    data class Subscribe(
        val purchaseId: Long,
        val silentSubscription: Boolean,
        val migrateSubId: Long?,
    ): MyAccountIntent()

    object Refresh : MyAccountIntent()

    object ReloadAccount : MyAccountIntent()
    /**
     * The default map is created fresh for each instance, but it stays mutable, so changing it
     * later changes this intent's equals and hashCode.
     */
    data class FetchMyAccountData(
        val structureName: String,
        val retrievalOptions: MutableMap<String, Any> = mutableMapOf(),
        val configStructure: Article? = null,
        ) : MyAccountIntent()
}
