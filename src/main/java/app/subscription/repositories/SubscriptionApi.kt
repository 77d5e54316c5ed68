/*
 * Each of the six suspend calls takes one request model and returns one answer model, so callers
 * choose a call by those types.
 */
package app.subscription.repositories

import remote.models.RemoteDataItem
import subscription.models.BoughtSubscription
import subscription.models.OneTimePurchase
import subscription.models.OneTimePurchaseRequest
import subscription.models.PartnerRedirectionUrlRequest
import subscription.models.RedeemVoucherCodeRequest
import subscription.models.RedeemVoucherCodeResponse
import subscription.models.RedirectionSubscription
import subscription.models.UserSubscriptionRequest
import subscription.models.VerifyOneTimePurchasePin
import subscription.models.VerifyOneTimePurchasePinRequest

/** Subscribing, vouchers and one-time purchases (SubscriptionApiAdapter). */
interface SubscriptionApi {
    /**
     * Voucher redemption: a RedeemVoucherCodeRequest in, its response out.
     */
    suspend fun getCatalog(country: RedeemVoucherCodeRequest): RedeemVoucherCodeResponse

    suspend fun getSubscriptionDetails(country: UserSubscriptionRequest): BoughtSubscription

    /**
     * It takes the same request type as getSubscriptionDetails but answers with a
     * RedirectionSubscription rather than a BoughtSubscription.
     */
    suspend fun getPurchaseOptions(query: UserSubscriptionRequest): RedirectionSubscription

    suspend fun getProfile(request: OneTimePurchaseRequest): OneTimePurchase

    suspend fun getBillingInfo(request: PartnerRedirectionUrlRequest): RemoteDataItem

    /**
     * These are the request and answer types of the PIN step that UseCases runs.
     */
    suspend fun updateSubscription(country: VerifyOneTimePurchasePinRequest): VerifyOneTimePurchasePin
}
