/*
 * Checks subscription calls against StandInServer. The first purchasable offer decodes, silently
 * subscribing to it leaves the payment pending and grants no current subscription, and an MSS
 * subscribe call reports an inactive state.
 */
package app.network

import kotlinx.coroutines.runBlocking
import networkconfig.PlainNetworkConfig
import networkconfig.ProjectNetworkConfig
import subscription.models.MssResponseState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.host.StandInServer
import subscription.models.UserSubscriptionRequest

@RunWith(RobolectricTestRunner::class)
class SubscriptionServiceTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StandInServer.start()
    }

    @Test
    fun offersDecodeAndSubscribingGrantsNothing() = runBlocking {
        val service = SubscriptionService(PlainNetworkConfig(), standInProject, RuntimeEnvironment.getApplication())
        val offer = service.fetchPurchasableSubscription().first()
        assertEquals("Games monthly", offer.name)
        // Only subscriptionTypeId is given, while the migration and user ids are null.
        assertEquals("PENDING", service.silentSubscribe(UserSubscriptionRequest(subscriptionTypeId = offer.id, migrateSubId = null, userId = null)).paymentStatus)
        assertTrue(service.fetchCurrentUserSubscription().isEmpty())
        // MssSubscriptionService is built on the project network config, unlike the plain config
        // used for SubscriptionService above.
        val mss = MssSubscriptionService(ProjectNetworkConfig(RuntimeEnvironment.getApplication(), standInProject), standInProject)
        // The parameter map mixes a string, an int and a null, and the state is read through a
        // nullable response.
        assertEquals(MssResponseState.INACTIVE, mss.mssSubscribe("1", mapOf("msisdn" to "600000001", "step" to 1, "consent" to null)).response?.state)
    }
}
