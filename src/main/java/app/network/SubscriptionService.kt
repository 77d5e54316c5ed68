/*
 * Implements the subscription repository over HTTP with Ktor. Each method builds a request,
 * applies the shared header setup first, then sets a path, a method and either query parameters or
 * a body, executes it and decodes the response into the model that method returns. Every call
 * creates a fresh HttpClient from resourceStore and closes it through use once the response has
 * been received. resourceStore and headerBuilder are built once per service from this instance.
 * Only cancellation reads stored settings from the Application.
 */
package app.network

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import urlhelper.appendPath

import android.app.Application
import networkconfig.NetworkConfig
import base.DrawablesScheduler
import app.persistence2.getString
import project.ProjectDetails
import app.repository.SubscriptionRepository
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

// Every call opens its own client and closes it once the response has been read.
@OptIn(ExperimentalStdlibApi::class)
class SubscriptionService(
    override val dataSource: NetworkConfig,
    internal val projectDetails: ProjectDetails,
    private val persistence: Application
) : DrawablesScheduler(), SubscriptionRepository {

    /**
     * Read once when the service is constructed.
     */
    internal val projectId: String = projectDetails.projectId
    /**
     * Property initializers run top to bottom, so projectId is already set when this helper and
     * headerBuilder receive this; moving them above it would hand them a service whose projectId
     * is still null.
     */
    val resourceStore = CacheClientSetup(this)
    val headerBuilder = AltTenantHeaderSetup(this)

    /**
     * Requests every subscription of the current user, cancelled ones included, with type details;
     * the query is written into the path string instead of being added through parameter().
     */
    override suspend fun fetchCurrentUserSubscription(): List<RemoteCurrentUserSubscription> {
        val subscriptions = HttpClient(resourceStore).use { client ->
            val request = HttpRequestBuilder()
            // Headers are applied before the path and method so every endpoint gets the same base
            // setup.
            headerBuilder.invoke(request)
            request.appendPath("/subscription?inclSubscriptionType=true&inclCancelled=true")
            request.method = HttpMethod.Get
            HttpStatement(request, client).receive<List<RemoteCurrentUserSubscription>>()
        }
        // The decoded list is printed to standard output on every call before it is returned.
        println("--> \n $subscriptions")
        return subscriptions
    }

    override suspend fun redeemVoucherCode(
        redeemVoucherCodeRequest: RedeemVoucherCodeRequest
    ): RedeemVoucherCodeResponse {
        // The return inside use still closes the client, because use closes in a finally block
        // after the response has been decoded.
        HttpClient(resourceStore).use { client ->
            val request = HttpRequestBuilder()
            headerBuilder.invoke(request)
            request.appendPath("/voucher/consumption/subscription")
            request.method = HttpMethod.Post
            request.body = redeemVoucherCodeRequest
            return HttpStatement(request, client).receive<RedeemVoucherCodeResponse>()
        }
    }

    override suspend fun oneTimePurchase(oneTimePurchaseRequest: OneTimePurchaseRequest): OneTimePurchase {
        HttpClient(resourceStore).use { client ->
            val request = HttpRequestBuilder()
            headerBuilder.invoke(request)
            // articleId travels as a query parameter on a GET, not in a body.
            request.parameter("articleId", oneTimePurchaseRequest.articleId)
            request.appendPath("/purchase/ArticleOneTimePurchase")
            request.method = HttpMethod.Get
            return HttpStatement(request, client).receive<OneTimePurchase>()
        }
    }

    override suspend fun cancelSubscription(cancelSubscriptionRequest: CancelSubscriptionRequest) {
        HttpClient(resourceStore).use { client ->
            val request = HttpRequestBuilder()
            headerBuilder.invoke(request)
            // The language saved under "translateLanguage" wins; when none is stored, the
            // project's default language is sent instead.
            val language = getString(persistence, "translateLanguage")
            request.parameter("lang", language ?: projectDetails.defaultLanguage)
            // A fixed redirectionUrl is sent with every cancellation.
            request.parameter("redirectionUrl", "https://localhost")
            request.appendPath("/subscription/${cancelSubscriptionRequest.subscriptionId}")
            request.method = HttpMethod.Delete
            // Receiving Unit waits for the DELETE to complete and discards any response body.
            HttpStatement(request, client).receive<Unit>()
        }
    }

    override suspend fun fetchPartnerRedirectionUrl(
        partnerRedirectionUrlRequest: PartnerRedirectionUrlRequest
    ): RemoteDataItem {
        // The request object is serialized as the POST body, and the response is decoded as a
        // RemoteDataItem.
        HttpClient(resourceStore).use { client ->
            val request = HttpRequestBuilder()
            headerBuilder.invoke(request)
            request.appendPath("/partner/getRedirectionUrl")
            request.method = HttpMethod.Post
            request.body = partnerRedirectionUrlRequest
            return HttpStatement(request, client).receive<RemoteDataItem>()
        }
    }

    override suspend fun fetchPurchasableSubscription(): List<PurchasableSubscription> {
        HttpClient(resourceStore).use { client ->
            val request = HttpRequestBuilder()
            headerBuilder.invoke(request)
            request.appendPath("/subscription/type")
            request.method = HttpMethod.Get
            // Lists the subscription types the user can buy; no user-specific input is sent.
            return HttpStatement(request, client).receive<List<PurchasableSubscription>>()
        }
    }

    override suspend fun verifyOneTimePurchasePin(
        verifyOneTimePurchasePinRequest: VerifyOneTimePurchasePinRequest
    ): VerifyOneTimePurchasePin {
        HttpClient(resourceStore).use { client ->
            val request = HttpRequestBuilder()
            headerBuilder.invoke(request)
            request.appendPath("/purchase/VerifyOneTimePurchasePin")
            request.method = HttpMethod.Post
            request.body = verifyOneTimePurchasePinRequest
            // The PIN request is sent as the POST body, and the result is decoded into
            // VerifyOneTimePurchasePin.
            return HttpStatement(request, client).receive<VerifyOneTimePurchasePin>()
        }
    }

    override suspend fun redirectionSubscribe(
        userSubscriptionRequest: UserSubscriptionRequest
    ): RedirectionSubscription {
        // Sends the same POST to /subscription as silentSubscribe and differs only in decoding the
        // reply as a RedirectionSubscription.
        HttpClient(resourceStore).use { client ->
            val request = HttpRequestBuilder()
            headerBuilder.invoke(request)
            request.appendPath("/subscription")
            request.method = HttpMethod.Post
            request.body = userSubscriptionRequest
            return HttpStatement(request, client).receive<RedirectionSubscription>()
        }
    }

    override suspend fun silentSubscribe(
        userSubscriptionRequest: UserSubscriptionRequest
    ): BoughtSubscription {
        // Same request as redirectionSubscribe, but the reply is decoded as a BoughtSubscription,
        // so the caller must pick the method whose model matches what the server returns.
        HttpClient(resourceStore).use { client ->
            val request = HttpRequestBuilder()
            headerBuilder.invoke(request)
            request.appendPath("/subscription")
            request.method = HttpMethod.Post
            request.body = userSubscriptionRequest
            return HttpStatement(request, client).receive<BoughtSubscription>()
        }
    }
}
