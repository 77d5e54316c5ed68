package app.network

import android.app.Application
import networkconfig.NetworkConfig
import app.drawables.DrawablesScheduler
import app.persistence2.getString
import app.project.ProjectDetails
import app.repository.SubscriptionRepository
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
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
    private val projectDetails: ProjectDetails,
    private val persistence: Application
) : DrawablesScheduler(), SubscriptionRepository {

    private val projectId: String = projectDetails.projectId
    /**
     * This receives this while headerBuilder is still unassigned, because property initializers
     * run top to bottom, so it must not read headerBuilder during construction.
     */
    val resourceStore = CacheClientSetup(this)
    val headerBuilder = AltTenantHeaderSetup(this)

    override suspend fun fetchCurrentUserSubscription(): List<RemoteCurrentUserSubscription> {
        val subscriptions = uq.f.a(resourceStore).use { client ->
            val request = gr.d_2()
            headerBuilder.applyTo(request)
            // The query asks the server to include subscription types and cancelled subscriptions,
            // so callers receive ended subscriptions as well as active ones.
            zg.a_2.l(request, "/subscription?inclSubscriptionType=true&inclCancelled=true")
            request.b(jr.t_2.b)
            val response = hr.f(request, client).d()

            try {
                // The full KType keeps the element type argument; List::class alone would lose
                // RemoteCurrentUserSubscription to erasure.
                val type = typeOf<List<RemoteCurrentUserSubscription>>()
                // The cast checks only that the result is a List; element types are erased, so a
                // wrong element type surfaces later, where an element is used.
                response.b().f(
                    qr.b_2(type.javaType, List::class, type)
                ) as List<RemoteCurrentUserSubscription>
            } finally {
                // Runs whether decoding succeeds or throws, and always before use closes the
                // client.
                a2.d_2.j(response)
            }
        }
        // The value is printed after the client is closed; the println does not reach the network.
        println("--> \n $subscriptions")
        return subscriptions
    }

    override suspend fun redeemVoucherCode(
        redeemVoucherCodeRequest: RedeemVoucherCodeRequest
    ): RedeemVoucherCodeResponse {
        uq.f.a(resourceStore).use { client ->
            val request = gr.d_2()
            headerBuilder.applyTo(request)
            zg.a_2.l(request, "/voucher/consumption/subscription")
            request.b(jr.t_2.c)
            request.d = redeemVoucherCodeRequest
            val response = hr.f(request, client).d()

            try {
                val type = typeOf<RedeemVoucherCodeResponse>()
                // On return, the finally step runs first and use closes the client after it; both
                // also run when decoding throws.
                return response.b().f(
                    qr.b_2(type.javaType, RedeemVoucherCodeResponse::class, type)
                ) as RedeemVoucherCodeResponse
            } finally {
                a2.d_2.j(response)
            }
        }
    }

    override suspend fun oneTimePurchase(oneTimePurchaseRequest: OneTimePurchaseRequest): OneTimePurchase {
        uq.f.a(resourceStore).use { client ->
            val request = gr.d_2()
            headerBuilder.applyTo(request)
            // articleId goes through ae.j_2.L, and request.d stays unset, so this call sends no
            // request object of its own.
            ae.j_2.L(
                request,
                "articleId",
                oneTimePurchaseRequest.articleId
            )
            zg.a_2.l(request, "/purchase/ArticleOneTimePurchase")
            request.b(jr.t_2.b)
            val response = hr.f(request, client).d()

            try {
                val type = typeOf<OneTimePurchase>()
                return response.b().f(
                    qr.b_2(type.javaType, OneTimePurchase::class, type)
                ) as OneTimePurchase
            } finally {
                a2.d_2.j(response)
            }
        }
    }

    override suspend fun cancelSubscription(cancelSubscriptionRequest: CancelSubscriptionRequest) {
        uq.f.a(resourceStore).use { client ->
            val request = gr.d_2()
            headerBuilder.applyTo(request)
            // The default language is used only when the stored value is null; any other stored
            // string is sent as it is.
            val language = getString(persistence, "translateLanguage")
            ae.j_2.L(request, "lang", language ?: projectDetails.defaultLanguage)
            ae.j_2.L(request, "redirectionUrl", "https://localhost")
            zg.a_2.l(request, "/subscription/${cancelSubscriptionRequest.subscriptionId}")
            request.b(jr.t_2.e)
            val response = hr.f(request, client).d()

            try {
                // Decoded as Unit, so nothing is returned, but the body is still read before the
                // finally step and the close.
                val type = typeOf<Unit>()
                response.b().f(
                    qr.b_2(type.javaType, Unit::class, type)
                ) as Unit
            } finally {
                a2.d_2.j(response)
            }
        }
    }

    override suspend fun fetchPartnerRedirectionUrl(
        partnerRedirectionUrlRequest: PartnerRedirectionUrlRequest
    ): RemoteDataItem {
        uq.f.a(resourceStore).use { client ->
            val request = gr.d_2()
            headerBuilder.applyTo(request)
            zg.a_2.l(request, "/partner/getRedirectionUrl")
            request.b(jr.t_2.c)
            request.d = partnerRedirectionUrlRequest
            val response = hr.f(request, client).d()

            try {
                val type = typeOf<RemoteDataItem>()
                return response.b().f(
                    qr.b_2(type.javaType, RemoteDataItem::class, type)
                ) as RemoteDataItem
            } finally {
                a2.d_2.j(response)
            }
        }
    }

    override suspend fun fetchPurchasableSubscription(): List<PurchasableSubscription> {
        uq.f.a(resourceStore).use { client ->
            val request = gr.d_2()
            headerBuilder.applyTo(request)
            zg.a_2.l(request, "/subscription/type")
            request.b(jr.t_2.b)
            val response = hr.f(request, client).d()

            try {
                val type = typeOf<List<PurchasableSubscription>>()
                return response.b().f(
                    qr.b_2(type.javaType, List::class, type)
                ) as List<PurchasableSubscription>
            } finally {
                a2.d_2.j(response)
            }
        }
    }

    override suspend fun verifyOneTimePurchasePin(
        verifyOneTimePurchasePinRequest: VerifyOneTimePurchasePinRequest
    ): VerifyOneTimePurchasePin {
        uq.f.a(resourceStore).use { client ->
            val request = gr.d_2()
            headerBuilder.applyTo(request)
            zg.a_2.l(request, "/purchase/VerifyOneTimePurchasePin")
            request.b(jr.t_2.c)
            request.d = verifyOneTimePurchasePinRequest
            val response = hr.f(request, client).d()

            try {
                val type = typeOf<VerifyOneTimePurchasePin>()
                return response.b().f(
                    qr.b_2(type.javaType, VerifyOneTimePurchasePin::class, type)
                ) as VerifyOneTimePurchasePin
            } finally {
                a2.d_2.j(response)
            }
        }
    }

    /**
     * Same path, method value and request type as silentSubscribe; the decoded type is
     * RedirectionSubscription instead of BoughtSubscription.
     */
    override suspend fun redirectionSubscribe(
        userSubscriptionRequest: UserSubscriptionRequest
    ): RedirectionSubscription {
        uq.f.a(resourceStore).use { client ->
            val request = gr.d_2()
            headerBuilder.applyTo(request)
            zg.a_2.l(request, "/subscription")
            request.b(jr.t_2.c)
            request.d = userSubscriptionRequest
            val response = hr.f(request, client).d()

            try {
                val type = typeOf<RedirectionSubscription>()
                return response.b().f(
                    qr.b_2(type.javaType, RedirectionSubscription::class, type)
                ) as RedirectionSubscription
            } finally {
                a2.d_2.j(response)
            }
        }
    }

    /**
     * Same path, method value and request type as redirectionSubscribe; the two differ only in the
     * type the response body is decoded into.
     */
    override suspend fun silentSubscribe(
        userSubscriptionRequest: UserSubscriptionRequest
    ): BoughtSubscription {
        uq.f.a(resourceStore).use { client ->
            val request = gr.d_2()
            headerBuilder.applyTo(request)
            zg.a_2.l(request, "/subscription")
            request.b(jr.t_2.c)
            request.d = userSubscriptionRequest
            val response = hr.f(request, client).d()

            try {
                val type = typeOf<BoughtSubscription>()
                return response.b().f(
                    qr.b_2(type.javaType, BoughtSubscription::class, type)
                ) as BoughtSubscription
            } finally {
                a2.d_2.j(response)
            }
        }
    }
}
