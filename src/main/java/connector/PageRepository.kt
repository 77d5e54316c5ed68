package connector

import remote.models.RemoteDataItem
import subscription.models.BoughtSubscription
import subscription.models.CancelSubscriptionRequest
import subscription.models.OneTimePurchase
import subscription.models.OneTimePurchaseRequest
import subscription.models.PartnerRedirectionUrlRequest
import subscription.models.PurchasableSubscription
import subscription.models.RedeemVoucherCodeRequest
import subscription.models.RedeemVoucherCodeResponse
import subscription.models.RedirectionSubscription
import subscription.models.RemoteCurrentUserSubscription
import subscription.models.UserSubscriptionRequest
import subscription.models.VerifyOneTimePurchasePin
import subscription.models.VerifyOneTimePurchasePinRequest

/**
 * Repository for page-related network operations.
 */
interface PageRepository {

    /** Fetches the subscriptions of the current user. */
    suspend fun getUserSubscriptions(): List<RemoteCurrentUserSubscription>

    /** Redeems a voucher [request] and returns the result. */
    suspend fun redeemVoucherCode(request: RedeemVoucherCodeRequest): RedeemVoucherCodeResponse

    /** Initiates a one-time purchase request. */
    suspend fun purchaseOneTime(request: OneTimePurchaseRequest): OneTimePurchase

    /** Cancels a subscription. */
    suspend fun cancelSubscription(request: CancelSubscriptionRequest)

    /** Fetches the partner redirection URL for the given [request]. */
    suspend fun getPartnerRedirectionUrl(request: PartnerRedirectionUrlRequest): RemoteDataItem

    /** Fetches the subscription packages that can be purchased. */
    suspend fun getPurchasableSubscriptions(): List<PurchasableSubscription>

    /**
     * Verifies a one-time purchase PIN.
     */
    suspend fun verifyOneTimePurchasePin(
        request: VerifyOneTimePurchasePinRequest
    ): VerifyOneTimePurchasePin

    /**
     * Fetches the redirection subscription for the given [request] parameters.
     */
    suspend fun getRedirectionSubscription(
        request: UserSubscriptionRequest
    ): RedirectionSubscription

    /**
     * Returns the bought subscription for the given [request].
     */
    suspend fun getBoughtSubscription(
        request: UserSubscriptionRequest
    ): BoughtSubscription
}
