/*
 * Declares the backend calls for subscriptions and one-time purchases as suspend functions. Each
 * purchase step takes its request model and returns the matching response model, the fetch calls
 * take no argument, and cancelSubscription returns nothing.
 */
package app.repository

import networkconfig.NetworkConfig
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

/** Subscriptions and one-time purchases on the backend (SubscriptionService). */
interface SubscriptionRepository {
    val dataSource: NetworkConfig

    /**
     * Answers with a list of remote subscription records, not a single one.
     */
    suspend fun fetchCurrentUserSubscription(): List<RemoteCurrentUserSubscription>

    suspend fun redeemVoucherCode(redeemVoucherCodeRequest: RedeemVoucherCodeRequest): RedeemVoucherCodeResponse

    suspend fun oneTimePurchase(oneTimePurchaseRequest: OneTimePurchaseRequest): OneTimePurchase

    suspend fun cancelSubscription(cancelSubscriptionRequest: CancelSubscriptionRequest)

    /**
     * Answers with a RemoteDataItem rather than a plain URL string.
     */
    suspend fun fetchPartnerRedirectionUrl(partnerRedirectionUrlRequest: PartnerRedirectionUrlRequest): RemoteDataItem

    suspend fun fetchPurchasableSubscription(): List<PurchasableSubscription>

    suspend fun verifyOneTimePurchasePin(verifyOneTimePurchasePinRequest: VerifyOneTimePurchasePinRequest): VerifyOneTimePurchasePin

    /**
     * Takes the same request type as silentSubscribe; the two differ only in their result,
     * RedirectionSubscription against BoughtSubscription.
     */
    suspend fun redirectionSubscribe(userSubscriptionRequest: UserSubscriptionRequest): RedirectionSubscription

    suspend fun silentSubscribe(userSubscriptionRequest: UserSubscriptionRequest): BoughtSubscription
}
