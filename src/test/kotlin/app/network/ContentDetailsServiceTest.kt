/*
 * Decodes collection details, payment options and a streaming URL from StandInServer through
 * ContentDetailsService. It then checks that ContentDeliveryUrlService refuses a delivery URL for
 * an article the device has not bought.
 */
package app.network

import kotlinx.coroutines.runBlocking
import networkconfig.ProjectNetworkConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.host.StandInServer
import remote.models.ContentDeliveryUrlRequest
import remote.models.MediaArticleStreamingRequest

@RunWith(RobolectricTestRunner::class)
class ContentDetailsServiceTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StandInServer.start()
    }

    @Test
    fun detailsDecodeAndNothingUnboughtIsDelivered() = runBlocking {
        val config = ProjectNetworkConfig(RuntimeEnvironment.getApplication(), standInProject)
        val service = ContentDetailsService(config, standInProject)
        // Collection 2001 answers with two entries, and the !! fails the test at once if the entry
        // list is absent.
        assertEquals(2, service.getCollectionDetails("2001").data.collectionEntries!!.size)
        assertEquals(2, service.getPaymentOptions("1002", "GAME", "7", null).remotePurchaseOptions.size)
        // The streaming answer for article 2101 is flagged as a preview.
        assertTrue(service.getMediaArticleStreamingUrl(MediaArticleStreamingRequest(id = "2101")).isPreview)
        val delivery = runCatching { ContentDeliveryUrlService(config, standInProject).fetchDeliveryUrl(ContentDeliveryUrlRequest(articleId = "1002", deviceId = 7), "GAME") }
        // The refusal surfaces as a ClientRequestException carrying HTTP 403, and a successful
        // call leaves no exception, so the cast fails the test.
        assertEquals(403, (delivery.exceptionOrNull() as io.ktor.client.features.ClientRequestException).response.status.value)
    }
}
