/*
 * Checks how EventFactory turns app actions into tracking requests, covering the flags value each
 * request carries and the type, category, operation, label and properties of its event. The first
 * test reads the factory back through ResultHelper after installing a fresh one there, and the
 * second calls a local instance.
 */
package analytics

import app.game.ResultHelper
import catalog.model.ArticleModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import tracking.EventType

class EventFactoryTest {
    private val chess = ArticleModel(id = "42", title = "Chess", contentType = "ONLINE_GAME", licensor = "Acme")

    @Test
    fun articleViewCarriesTheMappedTypeAndTheArticleProperties() {
        // Installs a fresh factory in the ResultHelper slot, so the result does not depend on a
        // factory another test left there.
        ResultHelper.eventFactory = EventFactory()
        val request = ResultHelper.eventFactory.saveArticle(chess)
        assertEquals(1, request.flags)
        val event = request.event
        assertEquals(EventType.View, event.type)
        assertEquals("Article Detail", event.category)
        assertEquals("Online Game", event.operation)
        assertEquals("42", event.properties["Article Id"])
        assertEquals("Chess", event.properties["Article Name"])
        assertEquals("Acme", event.properties["Licensor"])
        // PS is a JSON array whose single inner array holds the id, title and raw contentType. The
        // model is built without a publisher, so no Publisher key appears.
        assertEquals("[[\"42\",\"Chess\",\"ONLINE_GAME\"]]", event.properties["PS"])
        assertNull(event.properties["Publisher"])
    }

    @Test
    fun settingsTogglesGoToMoreClientsAndGameEventsMoveTheTitleOffGameDetails() {
        val factory = EventFactory()
        val toggle = factory.setAnalyticsOpen(false)
        assertEquals(17, toggle.flags)
        assertEquals("OFF", toggle.event.operation)

        // On Game Details the title becomes the label and the operation stays null, while on
        // Explore Page the second argument stays the label and the title moves to the operation.
        val onDetails = factory.submitReview("Game Details", "Top", chess).event
        assertEquals("Click to Play", onDetails.action)
        assertEquals("Chess", onDetails.label)
        assertNull(onDetails.operation)

        val elsewhere = factory.submitReview("Explore Page", "Top", chess).event
        assertEquals("Click to Instant Play", elsewhere.action)
        assertEquals("Top", elsewhere.label)
        assertEquals("Chess", elsewhere.operation)

        assertEquals("Failed", factory.playArticle(AnalyticsApi.ResultStatus.Failed, chess).event.operation)
    }
}
