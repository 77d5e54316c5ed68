/*
 * Implements SubscriptionApi by forwarding each call, with its argument unchanged, to a single
 * SubscriptionService method and returning that method's result. No state is held beyond the
 * delegate, and exceptions from the service propagate to the caller.
 */
package app.subscription.data

import app.network.SubscriptionService
import remote.models.RemoteDataItem
import subscription.models.OneTimePurchaseRequest
import subscription.models.OneTimePurchase
import subscription.models.PartnerRedirectionUrlRequest
import subscription.models.VerifyOneTimePurchasePinRequest
import subscription.models.VerifyOneTimePurchasePin
import subscription.models.RedirectionSubscription
import subscription.models.BoughtSubscription
import subscription.models.UserSubscriptionRequest
import subscription.models.RedeemVoucherCodeRequest
import subscription.models.RedeemVoucherCodeResponse
import app.subscription.repositories.SubscriptionApi

/**
 * Adapter that makes [SubscriptionService] implement [SubscriptionApi].
 */
class SubscriptionApiAdapter(
    delegate: SubscriptionService
) : SubscriptionApi {
    /**
     * Every call goes through this one service instance.
     */
    private val delegate: SubscriptionService = delegate

    /**
     * The request is passed to redeemVoucherCode, so its response type is the voucher redemption
     * response.
     */
    override suspend fun getCatalog(country: RedeemVoucherCodeRequest): RedeemVoucherCodeResponse {
        return delegate.redeemVoucherCode(country)
    }

    override suspend fun getSubscriptionDetails(country: UserSubscriptionRequest): BoughtSubscription {
        return delegate.silentSubscribe(country)
    }

    override suspend fun getPurchaseOptions(query: UserSubscriptionRequest): RedirectionSubscription {
        return delegate.redirectionSubscribe(query)
    }

    override suspend fun getProfile(request: OneTimePurchaseRequest): OneTimePurchase {
        return delegate.oneTimePurchase(request)
    }

    override suspend fun getBillingInfo(request: PartnerRedirectionUrlRequest): RemoteDataItem {
        return delegate.fetchPartnerRedirectionUrl(request)
    }

    override suspend fun updateSubscription(country: VerifyOneTimePurchasePinRequest): VerifyOneTimePurchasePin {
        return delegate.verifyOneTimePurchasePin(country)
    }
}
