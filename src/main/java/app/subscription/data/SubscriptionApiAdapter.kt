package app.subscription.data

import app.network.SubscriptionService
import app.network.impl.SubscriptionServiceImpl
import app.subscription.domain.PartnerRedirectionUrl
import subscription.models.OneTimePurchaseRequest
import app.subscription.models.OneTimePurchaseResponse
import app.subscription.models.PartnerRedirectionRequest
import app.subscription.models.PinVerificationRequest
import app.subscription.models.PinVerificationResponse
import app.subscription.models.RedirectionSubscribeResponse
import app.subscription.models.SilentSubscribeResponse
import app.subscription.models.SubscribeRequest
import app.subscription.models.VoucherCodeRequest
import app.subscription.models.VoucherCodeResponse
import app.subscription.repositories.SubscriptionApi

/**
 * Adapter that makes [SubscriptionService] implement [SubscriptionApi].
 */
class SubscriptionApiAdapter(
    delegate: SubscriptionServiceImpl
) : SubscriptionApi {
    /**
     * Each override forwards its argument to exactly one service call and returns the result
     * unchanged. The override names do not match the service calls they reach.
     */
    private val delegate: SubscriptionService = delegate

    /**
     * Reaches redeemVoucherCode, so callers receive the voucher redemption response.
     */
    override suspend fun getCatalog(country: VoucherCodeRequest): VoucherCodeResponse {
        return delegate.redeemVoucherCode(country)
    }

    /**
     * Reaches silentSubscribe with the subscribe request.
     */
    override suspend fun getSubscriptionDetails(country: SubscribeRequest): SilentSubscribeResponse {
        return delegate.silentSubscribe(country)
    }

    /**
     * Reaches redirectionSubscribe with the same request type as the silent call.
     */
    override suspend fun getPurchaseOptions(query: SubscribeRequest): RedirectionSubscribeResponse {
        return delegate.redirectionSubscribe(query)
    }

    override suspend fun getProfile(request: OneTimePurchaseRequest): OneTimePurchaseResponse {
        return delegate.oneTimePurchase(request)
    }

    /**
     * Returns the partner redirection URL from the service.
     */
    override suspend fun getBillingInfo(request: PartnerRedirectionRequest): PartnerRedirectionUrl {
        return delegate.fetchPartnerRedirectionUrl(request)
    }

    override suspend fun updateSubscription(country: PinVerificationRequest): PinVerificationResponse {
        return delegate.verifyOneTimePurchasePin(country)
    }
}
